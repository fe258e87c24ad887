package com.veltevia.toptenz.net.utils;

public class NetUtil {
}
