package com.anythink.nativead.api;

import android.content.Context;

import a.b.b.b.Sdk;

/**
 * Stand-in for the ad SDK's native ad loader: c() loads an ad for the unit id and answers the
 * listener; a() hands out the loaded ad once, then null until the next load.
 */
public class d_2 {
    private final String unitId;
    private final g listener;
    private j loadedAd;

    public d_2(Context context, String unitId, g listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void c() {
        Sdk.load(unitId, () -> {
            loadedAd = new j(new com.anythink.nativead.c.a.a_2(unitId));
            listener.a();
        }, error -> listener.a(error));
    }

    public j a() {
        j ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
