package com.anythink.nativead.api;

import a.b.b.b.a_2;

/**
 * Stand-in for the ad SDK's native event listener. The native ad stand-in raises b(view, info)
 * when its view is clicked; the other events belong to a live ad.
 */
public interface f_2 {
    void a(ATNativeAdView view, a_2 info);

    void b(ATNativeAdView view, a_2 info);

    void a(ATNativeAdView view, int refreshType);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view);
}
