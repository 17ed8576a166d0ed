package com.unity3d.services;

/**
 * Stand-in for the 6001 ad network SDK's services (an ad SDK): the kinds of its errors.
 */
public class UnityServices {
    public enum UnityServicesError {
        INVALID_ARGUMENT
    }
}
