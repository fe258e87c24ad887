package com.veltevia.toptenz.ui;

public class UiInstance {
}
