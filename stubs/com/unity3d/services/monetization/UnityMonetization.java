package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.UnityServices;
import com.unity3d.services.core.properties.SdkProperties;

/**
 * Stand-in for the 6001 ad network SDK's monetization entry (an ad SDK): initialize finishes on the
 * main thread, for a given game id; an empty one is an error told to the listener.
 */
public class UnityMonetization {
    public enum PlacementContentState {
        READY,
        NOT_AVAILABLE
    }

    private static IUnityMonetizationListener listener;
    private static String gameId;
    private static boolean testMode;

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener,
                                  boolean testMode) {
        UnityMonetization.listener = listener;
        UnityMonetization.testMode = testMode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.trim().isEmpty()) {
                if (UnityMonetization.listener != null) {
                    UnityMonetization.listener.onUnityServicesError(
                            UnityServices.UnityServicesError.INVALID_ARGUMENT, "game id is empty");
                }
                return;
            }
            UnityMonetization.gameId = gameId;
            SdkProperties.setInitialized(true);
        });
    }

    public static void setListener(IUnityMonetizationListener listener) {
        UnityMonetization.listener = listener;
    }
}
