package com.drarivik.common.util;

public class KInfocCommon {
}
