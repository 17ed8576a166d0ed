package com.anythink.nativead.b.b;

/**
 * Stand-in for the ad SDK's native banner settings: h the size, d the background colour.
 */
public class a_2 {
    public c_2 h;
    public int d;
}
