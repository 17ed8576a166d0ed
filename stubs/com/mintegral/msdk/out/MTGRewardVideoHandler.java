package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the mobile ad SDK's reward video. Answers reach the listener later on the main
 * thread: a load succeeds (ad, then video) for a given unit id once the SDK is started; show plays
 * a loaded video once (shown, completed, closed with one reward named after the unit) and fails
 * without one.
 */
public class MTGRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded = false;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
        handler.post(() -> listener.onAdClose(true, unitId, 1f));
    }
}
