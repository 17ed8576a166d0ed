package jp.tjkapp.adfurikunsdk.moviereward;

import android.util.Log;

/**
 * Stand-in for the mediation SDK core's log helper (an ad service): writes to the Android log,
 * the detail lines only in debug mode.
 */
public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug_e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void detail(String tag, String message) {
        if (AdfurikunSdk.isDebugMode()) {
            Log.v(tag, message);
        }
    }
}
