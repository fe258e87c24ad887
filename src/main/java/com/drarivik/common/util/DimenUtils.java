package com.drarivik.common.util;

public class DimenUtils {
}
