package com.anythink.nativead.b.b;

/**
 * Stand-in for the ad SDK's native banner sizes.
 */
public enum c_2 {
    BANNER_SIZE_AUTO
}
