package com.glossomads.sdk;

/**
 * Where an ad sits on the screen, vertically.
 */
public enum AdOptions {
    TOP,
    MIDDLE,
    BOTTOM
}
