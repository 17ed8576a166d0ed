package com.mintegral.msdk.out;

/**
 * Stand-in for the mobile ad SDK's banner listener.
 */
public interface BannerAdListener {
    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();

    void onLoadSuccessed();

    void onLoadFailed(String message);

    void onLogImpression();

    void onClick();

    void onLeaveApp();
}
