package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mobile ad SDK's native ad handler. A load answers later on the main thread:
 * one campaign made from the unit id once the SDK is started, an error for an empty unit id. It
 * ties each ad view to the campaign shown in it.
 */
public class MtgNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Campaign> views = new HashMap<>();
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId) || !SdkInit.isReady()) {
                listener.onAdLoadError("no ad for unit '" + unitId + "'");
                return;
            }
            listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        views.put(view, campaign);
    }

    public void unregisterView(View view, Campaign campaign) {
        views.remove(view, campaign);
    }
}
