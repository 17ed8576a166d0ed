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

        FluctAdManager fluct = FluctAdManager.getInstance();
        fluct.init();
        fluct.createVideoAd("group", "video-unit");

        MintegralAdManager mintegral = MintegralAdManager.getInstance();
        mintegral.init("app-id", "app-key");
        mintegral.addBanner(1, "banner-unit", 360, 0, 320, 50, 720, 1280, 720, 1280);
        mintegral.loadInterstitial("video-unit", "interstitial-unit", true);
        mintegral.loadRewardVideo("reward-unit");
        ShadowLooper.idleMainLooper();

        // A banner shows once it has been hidden; showBannersExcept shows the first other one.
        mintegral.hideBanner(1);
        mintegral.showBannersExcept(0);

        if (fluct.isVideoAvailable()) fluct.playVideo();
        ShadowLooper.idleMainLooper();
        if (mintegral.isInterstitialReady()) mintegral.showInterstitial(true);
        ShadowLooper.idleMainLooper();
        if (mintegral.isRewardVideoReady()) mintegral.showRewardVideo();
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
