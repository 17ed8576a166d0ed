package com.unity3d.services;

/**
 * Stand-in for the Unity Ads SDK's services (an ad SDK): the kinds of its errors.
 */
public class UnityServices {
    public enum UnityServicesError {
        INVALID_ARGUMENT
    }
}
