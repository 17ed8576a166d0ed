package com.unity3d.services.banners;

import android.view.View;

/**
 * Stand-in for the 6001 ad network SDK's banner listener (an ad SDK).
 */
public interface IUnityBannerListener {
    void onUnityBannerLoaded(String placementId, View view);

    void onUnityBannerUnloaded(String placementId);

    void onUnityBannerShow(String placementId);

    void onUnityBannerClick(String placementId);

    void onUnityBannerHide(String placementId);

    void onUnityBannerError(String message);
}
