package ads.manager;

import android.util.Log;

/**
 * Errors the SDK caught and carried on from.
 */
class ErrorLogger {
    static final String TAG = "AdsError";

    static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
