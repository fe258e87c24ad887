package com.ixvotec.internalpush.data;

public abstract class ParseCloudDataBase {
}
