package com.welriza.utils;

public class DownloadFile {
}
