package a.b.f.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import a.b.b.b.Sdk;
import a.b.b.b.a_2;
import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's rewarded video. a() loads a video for the unit id; b(activity) plays
 * the loaded video: it starts at once and closes when the main thread runs next, as when the user
 * closes it after the reward.
 */
public class j {
    private final String unitId;
    private k listener;
    private boolean loaded;

    public j(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        Sdk.load(unitId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, error -> listener.a(error));
    }

    public void b(Activity activity) {
        final a_2 info = new a_2();
        if (!loaded) {
            listener.a(new i("3001", "no video loaded"), info);
            return;
        }
        loaded = false;
        listener.e(info);
        new Handler(Looper.getMainLooper()).post(() -> listener.a(info));
    }
}
