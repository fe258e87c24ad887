package com.veltevia.toptenz.share.platform;

public abstract class Platform {
}
