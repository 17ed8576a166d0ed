package com.facebook.ads;

/**
 * Stand-in for the 6016 ad network SDK's ad (an ad SDK): an ad object for one placement.
 */
public interface Ad {
    String getPlacementId();

    void destroy();
}
