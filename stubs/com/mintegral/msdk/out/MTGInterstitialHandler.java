package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

/**
 * Stand-in for the mobile ad SDK's interstitial, set up with a map that holds "unit_id". Answers
 * reach the listener later on the main thread: preload succeeds for a given unit id once the SDK
 * is started; show plays a loaded ad once (shown, then closed) and fails without one.
 */
public class MTGInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded = false;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        Object id = properties.get("unit_id");
        unitId = id == null ? null : id.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId) || !SdkInit.isReady()) {
                listener.onInterstitialLoadFail("no ad for unit '" + unitId + "'");
                return;
            }
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onInterstitialShowFail("no ad loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> listener.onInterstitialShowSuccess());
        handler.post(() -> listener.onInterstitialClosed());
    }
}
