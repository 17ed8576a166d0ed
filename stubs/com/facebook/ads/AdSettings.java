package com.facebook.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 6016 ad network SDK's settings (an ad SDK): video autoplay, and test ads,
 * which a debuggable app may ask for on the devices it names.
 */
public class AdSettings {
    public enum TestAdType {
        DEFAULT,
        VIDEO_HD_16_9_46S_APP_INSTALL
    }

    private static boolean videoAutoplay;
    private static boolean videoAutoplayOnMobile;
    private static TestAdType testAdType = TestAdType.DEFAULT;
    private static final List<String> testDevices = new ArrayList<>();

    public static void setVideoAutoplay(boolean autoplay) {
        videoAutoplay = autoplay;
    }

    public static void setVideoAutoplayOnMobile(boolean autoplay) {
        videoAutoplayOnMobile = autoplay;
    }

    public static boolean isTestMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setTestAdType(TestAdType type) {
        testAdType = type;
    }

    public static void addTestDevice(String deviceHash) {
        if (!testDevices.contains(deviceHash)) {
            testDevices.add(deviceHash);
        }
    }
}
