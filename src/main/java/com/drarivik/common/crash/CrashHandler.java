package com.drarivik.common.crash;

public class CrashHandler {
}
