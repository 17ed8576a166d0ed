package com.dorsatro.gameengine;

import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretmessage.GameActivity;
import com.dorsatro.secretmessage.SmartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host (Robolectric), does the game's part with the video unit of
 * FluctAdManager and the banner, interstitial and reward video of MintegralAdManager, and prints
 * what the game received and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAdsExample {
    @Test
    public void run() {
        Robolectric.buildActivity(GameActivity.class).setup();
        CommonFunction.getInstance().setVideoCallback(true);
        CommonFunction.getInstance().setInterstitialCallback(true);

        FluctAdManager videoAds = FluctAdManager.getInstance();
        videoAds.init();
        videoAds.createVideoAd("group", "video-unit");

        MintegralAdManager otherAds = MintegralAdManager.getInstance();
        otherAds.init("app-id", "app-key");
        otherAds.addBanner(1, "banner-unit", 360, 0, 320, 50, 720, 1280, 720, 1280);
        otherAds.loadInterstitial("video-unit", "interstitial-unit", true);
        otherAds.loadRewardVideo("reward-unit");
        ShadowLooper.idleMainLooper();

        // A banner shows once it has been hidden; showBannersExcept shows the first other one.
        otherAds.hideBanner(1);
        otherAds.showBannersExcept(0);

        if (videoAds.isVideoAvailable()) videoAds.playVideo();
        ShadowLooper.idleMainLooper();
        if (otherAds.isInterstitialReady()) otherAds.showInterstitial(true);
        ShadowLooper.idleMainLooper();
        if (otherAds.isRewardVideoReady()) otherAds.showRewardVideo();
        ShadowLooper.idleMainLooper();

        System.out.println("game received: " + GameEngine.notices);
        System.out.println("session locked: " + GameEngine.sessionLocked);
        ViewGroup ads = SmartApplication.getInstance().getAdsLayout();
        for (int i = 0; i < ads.getChildCount(); i++) {
            View child = ads.getChildAt(i);
            System.out.println("ads layout child " + i + ": " + child.getClass().getSimpleName()
                    + (child.getVisibility() == View.VISIBLE ? " visible" : " hidden")
                    + " " + child.getWidth() + "x" + child.getHeight() + " at " + child.getX() + "," + child.getY());
        }
    }
}
