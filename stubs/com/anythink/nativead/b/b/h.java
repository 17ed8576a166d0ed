package com.anythink.nativead.b.b;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import a.b.b.b.Sdk;

/**
 * Stand-in for the ad SDK's native banner view: a(extras) loads the banner of its unit id, takes
 * the configured background colour and answers the listener.
 */
public class h extends FrameLayout {
    private String unitId;
    private a_2 config;
    private b_2 listener;

    public h(Context context) {
        super(context);
    }

    public void setBannerConfig(a_2 config) {
        this.config = config;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a(Map<String, Object> extras) {
        Sdk.load(unitId, () -> {
            setBackgroundColor(config.d);
            listener.onAdLoaded();
        }, error -> listener.b(error.b()));
    }
}
