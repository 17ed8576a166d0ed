package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.core.properties.SdkProperties;

/**
 * Stand-in for the 6001 ad network SDK's banners (an ad SDK): one banner at a time. A load unloads
 * the banner held and answers on the main thread: a banner view for a given placement id once the
 * SDK is initialized, an error otherwise. The view tells show and hide as it is put on and off
 * screen, and its clicks.
 */
public class UnityBanners {
    private static IUnityBannerListener listener;
    private static View banner;
    private static String bannerPlacementId;

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        destroy();
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = null;
            if (!SdkProperties.isInitialized()) {
                error = "sdk is not initialized";
            } else if (placementId == null || placementId.trim().isEmpty()) {
                error = "placement id is empty";
            } else if (activity.isFinishing()) {
                error = "activity is finishing";
            }
            if (error != null) {
                if (listener != null) {
                    listener.onUnityBannerError(error);
                }
                return;
            }
            View view = new View(activity);
            view.setMinimumWidth(320);
            view.setMinimumHeight(50);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUnityBannerClick(placementId);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onUnityBannerShow(placementId);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener != null) {
                        listener.onUnityBannerHide(placementId);
                    }
                }
            });
            banner = view;
            bannerPlacementId = placementId;
            if (listener != null) {
                listener.onUnityBannerLoaded(placementId, view);
            }
        });
    }

    public static void destroy() {
        View view = banner;
        if (view == null) {
            return;
        }
        banner = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onUnityBannerUnloaded(bannerPlacementId);
        }
    }
}
