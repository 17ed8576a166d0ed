package com.glossomads.sdk;

/**
 * How an ad is aligned on the screen, horizontally.
 */
public enum AdRequestCallback {
    LEFT,
    MIDDLE,
    RIGHT
}
