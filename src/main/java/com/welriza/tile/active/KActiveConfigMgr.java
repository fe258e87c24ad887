package com.welriza.tile.active;

public class KActiveConfigMgr {
}
