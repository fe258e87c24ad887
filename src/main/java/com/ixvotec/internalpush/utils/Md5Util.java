package com.ixvotec.internalpush.utils;

public class Md5Util {
}
