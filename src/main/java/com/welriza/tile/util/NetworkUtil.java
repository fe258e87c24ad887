package com.welriza.tile.util;

public class NetworkUtil {
}
