package jp.tjkapp.adfurikunsdk.moviereward;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mediation SDK's core object (an ad service): the debug mode setting, the
 * sound setting's values, and the main thread on which the workers post their retries.
 */
public class AdfurikunSdk {
    public enum Sound {
        ENABLE,
        DISABLE
    }

    private static AdfurikunSdk sInstance;
    private static boolean sDebugMode;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized AdfurikunSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AdfurikunSdk();
        }
        return sInstance;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
