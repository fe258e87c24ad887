package com.welriza.tile.cloudconfig;

public class MFCloudConfigHelper {
}
