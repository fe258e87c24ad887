package com.ixvotec.internalpush.cloudipc;

public class ServiceConfigManager {
}
