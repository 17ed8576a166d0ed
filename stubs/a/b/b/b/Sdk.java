package a.b.b.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

/**
 * Stand-in for the ad SDK's start-up and its ad server. The code names no class for the start-up
 * (AdManager2's InitRunnable is only handed the ids), so this one has a plain name. Every load of
 * the stand-ins is answered here, later on the main thread as the SDK does: an ad for a unit id
 * that is given, an error for an empty one or before the start-up.
 */
public final class Sdk {
    private static String serviceId;

    private Sdk() { }

    public static void init(Context context, String userId, String serviceId) {
        Sdk.serviceId = serviceId;
    }

    public static void load(String unitId, Runnable loaded, Consumer<i> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (serviceId == null) {
                failed.accept(new i("2001", "sdk not initialized"));
            } else if (TextUtils.isEmpty(unitId)) {
                failed.accept(new i("2002", "unit id is empty"));
            } else {
                loaded.run();
            }
        });
    }
}
