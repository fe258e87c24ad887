package com.ixvotec.internalpush;

public class Setting {
}
