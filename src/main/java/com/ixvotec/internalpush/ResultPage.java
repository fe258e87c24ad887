package com.ixvotec.internalpush;

public class ResultPage {
}
