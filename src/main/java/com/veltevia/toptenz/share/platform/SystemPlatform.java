package com.veltevia.toptenz.share.platform;

public class SystemPlatform {
}
