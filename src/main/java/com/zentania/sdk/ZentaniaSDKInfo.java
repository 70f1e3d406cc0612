package com.zentania.sdk;

/**
 * The Zentania SDK Info.
 */
public final class ZentaniaSDKInfo {
    /**
     * The SDK version. The UI service's meta-data "com.zentania.sdk.version" in the manifest carries it too.
     */
    public static final String ZENTANIA_SDK_VERSION = "0.9.4.165";

    private ZentaniaSDKInfo() {
    }
}
