package com.drarivik.common.log;

public class CMLog {
}
