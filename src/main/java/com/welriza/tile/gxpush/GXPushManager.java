package com.welriza.tile.gxpush;

public class GXPushManager {
}
