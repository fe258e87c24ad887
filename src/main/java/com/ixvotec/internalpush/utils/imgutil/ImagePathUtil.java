package com.ixvotec.internalpush.utils.imgutil;

public class ImagePathUtil {
}
