package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad (an ad SDK): an ad object for one placement.
 */
public interface Ad {
    String getPlacementId();

    void destroy();
}
