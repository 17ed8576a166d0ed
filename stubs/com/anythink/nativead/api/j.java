package com.anythink.nativead.api;

import android.view.View;

import a.b.b.b.a_2;

/**
 * Stand-in for the ad SDK's loaded native ad. a(adView, binder) renders the ad through the app's
 * binder into the ad view; b(adView) makes the ad view report its clicks to the event listener.
 */
public class j {
    private final com.anythink.nativead.c.a.a_2 data;
    private f_2 listener;

    j(com.anythink.nativead.c.a.a_2 data) {
        this.data = data;
    }

    public void a(f_2 listener) {
        this.listener = listener;
    }

    public void a(ATNativeAdView adView, e_2<com.anythink.nativead.c.a.a_2> binder) {
        View view = binder.a(adView.getContext(), 0);
        binder.a(view, data);
        adView.removeAllViews();
        adView.addView(view);
    }

    public void b(final ATNativeAdView adView) {
        adView.setOnClickListener(v -> {
            if (listener != null)
                listener.b(adView, new a_2());
        });
    }
}
