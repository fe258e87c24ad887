package com.welriza.tile.html.core;

public interface JsActionHandler {
}
