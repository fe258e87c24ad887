package com.drarivik.common.receiver;

public class ConnectionChangedReceiver {
}
