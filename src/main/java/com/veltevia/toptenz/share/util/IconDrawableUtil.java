package com.veltevia.toptenz.share.util;

public class IconDrawableUtil {
}
