package ads.manager;

import android.util.Log;

/**
 * Debug messages of the SDK.
 */
class DebugLogger {
    static final String TAG = "AdsDebug";

    static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
