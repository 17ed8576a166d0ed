package com.anythink.nativead.b.b;

import a.b.b.b.a_2;

/**
 * Stand-in for the ad SDK's native banner listener. The native banner stand-in raises onAdLoaded()
 * on a load and b(message) on a failed load; the other events belong to a live banner.
 */
public interface b_2 {
    void onAdLoaded();

    void b(String message);

    void a(String message);

    void a();

    void a(a_2 info);

    void b(a_2 info);

    void c(a_2 info);
}
