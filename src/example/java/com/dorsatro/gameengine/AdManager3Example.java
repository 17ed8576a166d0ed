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
 * Starts the app in its host (Robolectric), does the game's part with AdManager3 (an interstitial,
 * a rewarded movie and a native ad), and prints what the game received and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager3Example {
    @Test
    public void run() {
        Robolectric.buildActivity(GameActivity.class).setup();
        CommonFunction.getInstance().setVideoCallback(true);
        CommonFunction.getInstance().setInterstitialCallback(true);

        AdManager3 ads = AdManager3.getInstance();
        ads.init();
        ads.addInterstitial("inter-1", true);
        ads.createRewardedAd("reward-1");
        ads.createNativeAd("native-1", 480, 0, 300, 75, 960, 1136, 640, 1136);
        ads.showNativeAd();
        // The ad service answers the loads after a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("interstitial ready: " + ads.isAdReady("inter-1")
                + ", rewarded ready: " + ads.isRewardReady());

        ads.setCallbackEnabled("inter-1", true);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ads.showRewardedAd();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);

        System.out.println("game received: " + GameEngine.notices);
        System.out.println("session locked: " + GameEngine.sessionLocked);
        ViewGroup layout = SmartApplication.getInstance().getAdsLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            System.out.println("ads layout child " + i + ": " + child.getClass().getSimpleName()
                    + " " + child.getLayoutParams().width + "x" + child.getLayoutParams().height
                    + (child.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
    }
}
