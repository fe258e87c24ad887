package com.welriza.tile.html.core;

public class JsProcessor {
}
