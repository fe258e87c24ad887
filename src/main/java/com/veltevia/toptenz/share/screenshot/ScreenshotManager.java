package com.veltevia.toptenz.share.screenshot;

public class ScreenshotManager {
}
