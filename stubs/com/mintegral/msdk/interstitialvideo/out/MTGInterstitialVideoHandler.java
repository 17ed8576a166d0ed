package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.SdkInit;

/**
 * Stand-in for the mobile ad SDK's video interstitial. Answers reach the listener later on the
 * main thread: a load succeeds (ad, then video) for a given unit id once the SDK is started;
 * show plays a loaded video once (shown, completed, closed) and fails without one.
 */
public class MTGInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean loaded = false;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId) || !SdkInit.isReady()) {
                listener.onVideoLoadFail("no video for unit '" + unitId + "'");
                return;
            }
            loaded = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onShowFail("no video loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> listener.onAdShow());
        handler.post(() -> listener.onVideoComplete(unitId));
        handler.post(() -> listener.onAdClose(true));
    }
}
