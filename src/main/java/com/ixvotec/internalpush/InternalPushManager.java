package com.ixvotec.internalpush;

public class InternalPushManager {
}
