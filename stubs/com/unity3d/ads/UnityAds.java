package com.unity3d.ads;

/**
 * Stand-in for the 6001 ad network SDK's entry (an ad SDK): the debug mode setting.
 */
public class UnityAds {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
