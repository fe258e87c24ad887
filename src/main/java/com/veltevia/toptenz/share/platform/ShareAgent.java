package com.veltevia.toptenz.share.platform;

public class ShareAgent {
}
