package com.ixvotec.internalpush.utils;

public class SharePreferenceHelper {
}
