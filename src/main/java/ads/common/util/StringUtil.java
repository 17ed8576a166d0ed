package ads.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.TypedValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the SDK: text checks, the active network, dp to px, and embedded images.
 */
public class StringUtil {
    // Images decoded from base64, kept until release so each is decoded once.
    private static final Map<String, Bitmap> images = new HashMap<>();

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** True when the value holds something other than white space. */
    public static boolean hasText(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean isNullOrEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Decodes a base64 image; null when it is not one. */
    public static synchronized Bitmap decode(String base64) {
        Bitmap image = images.get(base64);
        if (image == null) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (image != null) {
                images.put(base64, image);
            }
        }
        return image;
    }

    /** Drops the decoded images. */
    public static synchronized void release() {
        images.clear();
    }
}
