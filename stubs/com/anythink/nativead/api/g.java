package com.anythink.nativead.api;

import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's native load listener: a() when an ad is loaded, a(error) when not.
 */
public interface g {
    void a();

    void a(i error);
}
