package net.nend.android;

/**
 * Stand-in for the 6009 ad network SDK's video ad class (an ad SDK): the class whose presence tells
 * that the SDK is in the app.
 */
public class NendAdVideo {
}
