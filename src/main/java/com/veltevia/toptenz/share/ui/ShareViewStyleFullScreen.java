package com.veltevia.toptenz.share.ui;

public class ShareViewStyleFullScreen {
}
