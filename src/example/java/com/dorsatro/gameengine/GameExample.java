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
