package a.b.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a.b.b.b.Sdk;
import a.b.b.b.a_2;
import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's interstitial. a() loads an ad for the unit id; b(activity) shows the
 * loaded ad: it starts at once and closes when the main thread runs next, as when the user closes
 * it.
 */
public class j {
    private final String unitId;
    private k listener;
    private boolean loaded;

    public j(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        Sdk.load(unitId, () -> {
            loaded = true;
            listener.onInterstitialAdLoaded();
        }, error -> listener.b(error));
    }

    public void b(Activity activity) {
        if (!loaded) {
            listener.a(new i("3001", "no ad loaded"));
            return;
        }
        loaded = false;
        final a_2 info = new a_2();
        listener.b(info);
        new Handler(Looper.getMainLooper()).post(() -> listener.a(info));
    }
}
