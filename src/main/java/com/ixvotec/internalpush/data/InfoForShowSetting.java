package com.ixvotec.internalpush.data;

public class InfoForShowSetting {
}
