package com.zentania.sdk;

/**
 * The Zentania SDK Info.
 */
public final class ZentaniaSDKInfo {
    /**
     * The SDK version.
     */
    public static final String ZENTANIA_SDK_VERSION = "0.9.4.165";

    private ZentaniaSDKInfo() {
    }
}
