package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the 6016 ad network SDK's full screen ad (an ad SDK), the part that rewarded and
 * interstitial ads share: a load answers on the main thread, an ad for a given placement id, an
 * error for an empty one; a loaded ad is shown once, and goes stale after an hour: its show is
 * then an error.
 */
public abstract class FullScreenAd<L extends AdListener> implements Ad {
    static final int NO_FILL = 1001;
    static final int INVALIDATED = 2001;
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private long loadedAt;
    L listener;

    FullScreenAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    // the calls of a show, from open to close
    abstract void onShow();

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(this, new AdError(NO_FILL, "placement id is empty"));
                return;
            }
            loaded = true;
            loadedAt = SystemClock.elapsedRealtime();
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return !loaded || SystemClock.elapsedRealtime() - loadedAt > VALID_MILLIS;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        boolean invalidated = isAdInvalidated();
        loaded = false;
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (invalidated) {
                listener.onError(this, new AdError(INVALIDATED, "ad is invalidated"));
            } else {
                onShow();
            }
        });
        return !invalidated;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
