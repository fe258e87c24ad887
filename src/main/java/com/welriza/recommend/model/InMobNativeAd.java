package com.welriza.recommend.model;

public class InMobNativeAd {
}
