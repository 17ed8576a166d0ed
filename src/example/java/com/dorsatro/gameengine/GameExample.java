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

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host (Robolectric), does the game's part with each ad manager, and prints
 * what the game received and what is on screen.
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
        report("AdManager2");

        // AdManager3: an interstitial, a rewarded movie and a native ad; its service answers
        // after a second and a movie lasts 15 s.
        AdManager3 adManager3 = AdManager3.getInstance();
        adManager3.init();
        adManager3.addInterstitial("inter-1", true);
        adManager3.createRewardedAd("reward-1");
        adManager3.createNativeAd("native-1", 480, 0, 300, 75, 960, 1136, 640, 1136);
        adManager3.showNativeAd();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        adManager3.setCallbackEnabled("inter-1", true);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        adManager3.showRewardedAd();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        report("AdManager3");

        // FluctAdManager's video, MintegralAdManager's banner, native slot, interstitial and
        // reward video.
        FluctAdManager fluct = FluctAdManager.getInstance();
        fluct.init();
        fluct.createVideoAd("group", "video-unit");
        MintegralAdManager mintegral = MintegralAdManager.getInstance();
        mintegral.init("app-id", "app-key");
        mintegral.addBanner(2, "banner-unit", 360, 0, 320, 50, 720, 1280, 720, 1280);
        mintegral.addNativeAd("native-unit", 360, 1000, 320, 50, 720, 1280, 720, 1280, true);
        mintegral.loadInterstitial("video-unit", "interstitial-unit", true);
        mintegral.loadRewardVideo("reward-unit");
        ShadowLooper.idleMainLooper();
        // A Mintegral banner shows once it has been hidden.
        mintegral.hideBanner(2);
        mintegral.showBannersExcept(0);
        if (fluct.isVideoAvailable()) fluct.playVideo();
        ShadowLooper.idleMainLooper();
        if (mintegral.isInterstitialReady()) mintegral.showInterstitial(true);
        ShadowLooper.idleMainLooper();
        if (mintegral.isRewardVideoReady()) mintegral.showRewardVideo();
        ShadowLooper.idleMainLooper();
        report("FluctAdManager and MintegralAdManager");

        ViewGroup ads = SmartApplication.getInstance().getAdsLayout();
        for (int i = 0; i < ads.getChildCount(); i++) {
            View child = ads.getChildAt(i);
            System.out.println("ads layout child " + i + ": " + child.getClass().getSimpleName()
                    + " " + child.getLayoutParams().width + "x" + child.getLayoutParams().height
                    + (child.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
    }

    private static void report(String managers) {
        System.out.println(managers + ": game received " + GameEngine.notices
                + ", session locked: " + GameEngine.sessionLocked);
        GameEngine.notices.clear();
    }
}
