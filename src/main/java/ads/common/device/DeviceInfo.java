package ads.common.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Device and app values: the advertising id (fetched off the main thread from the device's
 * service and kept), the app's label and package name.
 */
public class DeviceInfo {
    public interface AdvertisingInfoCallback {
        void finishAdvertisingInfo(String adId, boolean limitAdTracking);
    }

    private static volatile String advertisingId;
    private static volatile boolean limitAdTracking;

    /** The callback runs on the main thread; the id is null when the service fails. */
    public static void requestAdvertisingInfo(final Context context, final AdvertisingInfoCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                boolean limited = false;
                try {
                    AdvertisingIdService.Info info = AdvertisingIdService.getInfo(context);
                    id = info.id;
                    limited = info.limitAdTracking;
                } catch (RuntimeException ignored) {
                }
                advertisingId = id;
                limitAdTracking = limited;
                final String foundId = id;
                final boolean foundLimited = limited;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.finishAdvertisingInfo(foundId, foundLimited);
                    }
                });
            }
        }, "advertising-info").start();
    }

    /** The last fetched choice; false before the first fetch. */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        return limitAdTracking;
    }

    /** The last fetched id; null before the first fetch. */
    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
