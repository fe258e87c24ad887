package com.welriza.utils.basegameutils;

public class GameHelperUtils {
}
