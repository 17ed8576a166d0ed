package com.mintegral.msdk.out;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the start of the mobile ad SDK (its app id and key). The code names no entry
 * point for it, so this one is named plainly. Until it has both, the stand-in's loads fail.
 */
public final class SdkInit {
    private static String appId;
    private static String appKey;

    private SdkInit() {
    }

    public static void init(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) return;
        SdkInit.appId = appId;
        SdkInit.appKey = appKey;
    }

    public static boolean isReady() {
        return appId != null && appKey != null;
    }
}
