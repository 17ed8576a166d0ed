package com.mintegral.msdk.out;

/**
 * Stand-in for the mobile ad SDK's native ad frame. The code only receives it.
 */
public class Frame {
}
