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
 * Starts the app in its host (Robolectric), does the game's part, and prints what the game
 * received and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() {
        Robolectric.buildActivity(GameActivity.class).setup();
        CommonFunction.getInstance().setVideoCallback(true);
        CommonFunction.getInstance().setInterstitialCallback(true);

        // AdManager2: a banner shown, an interstitial and a rewarded video played.
        AdManager2 adManager2 = AdManager2.getInstance();
        adManager2.init("user", "service");
        adManager2.addAd(1, "banner-unit", 320, 100, 320, 50, 640, 1136, 1080, 1920, false);
        adManager2.addInterstitial("interstitial-unit", true);
        adManager2.loadRewardedVideo("video-unit");
        ShadowLooper.idleMainLooper();
        adManager2.showAd(1);
        adManager2.setInterstitialCallback("interstitial-unit", true);
        ShadowLooper.idleMainLooper();
        adManager2.showRewardedVideo();

        ShadowLooper.idleMainLooper();

        System.out.println("game received: " + GameEngine.notices);
        ViewGroup ads = SmartApplication.getInstance().getAdsLayout();
        for (int i = 0; i < ads.getChildCount(); i++) {
            View child = ads.getChildAt(i);
            System.out.println("ads layout child " + i + ": " + child.getClass().getSimpleName()
                    + (child.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
    }
}
