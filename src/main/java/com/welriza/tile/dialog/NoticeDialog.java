package com.welriza.tile.dialog;

public class NoticeDialog {
}
