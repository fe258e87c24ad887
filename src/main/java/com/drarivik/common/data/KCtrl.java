/*
 * Holds fixed integer settings and the list of collector server URLs, all as public static final
 * constants.
 */
package com.drarivik.common.data;

public class KCtrl {
    public static final int product = 50;
    public static final int unique = 0;
    public static final int priority = 0;
    public static final int probability = 1000;

    public static final int validity = 7;
    
    /**
     * Server Url
     */
    public static final String[] servers = {System.getProperty("kinfoc.server", "http://collector1.example") + "/c/"};
}
