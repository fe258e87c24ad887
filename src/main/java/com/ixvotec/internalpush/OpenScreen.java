package com.ixvotec.internalpush;

public class OpenScreen {
}
