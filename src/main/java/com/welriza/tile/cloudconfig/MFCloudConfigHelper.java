package com.welriza.tile.cloudconfig;

import com.drarivik.cloudconfig.deepcloudconfig.CloudConfigExtra;

/**
 * The game's own switches and texts in the pulled cloud config: function type 1, section
 * "tile_config".
 */
public class MFCloudConfigHelper {
	public static final int FUNC_TYPE = 1;
	public static final String SECTION = "tile_config";

	/** The value for the key, or "" when the config has none. */
	public static String getString(String key) {
		return CloudConfigExtra.getStringValue(FUNC_TYPE, SECTION, key, "");
	}
}
