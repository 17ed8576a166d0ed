package com.unity3d.services.core.properties;

/**
 * Stand-in for the 6001 ad network SDK's properties (an ad SDK): whether the SDK is initialized.
 */
public class SdkProperties {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SdkProperties.initialized = initialized;
    }
}
