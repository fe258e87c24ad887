package com.veltevia.toptenz.share.bean;

public class DefaultStyle {
}
