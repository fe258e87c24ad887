package com.drarivik.cloudconfig.deepcloudconfig;

/**
 * The older name of the cloud-config puller; its callers get the one puller, NewPullCloudConfig.
 */
public class PullCloudConfig {
	public static NewPullCloudConfig getInstance() {
		return NewPullCloudConfig.getInstance();
	}
}
