package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.secretmessage.SmartApplication;

/**
 * The bridge between the ad managers and the game. The game chooses which notices it wants; the
 * notices and the app session lock are handed to the game's engine.
 */
public class CommonFunction {
    private static CommonFunction instance;

    private boolean videoCallback = false;
    private boolean interstitialCallback = false;

    public static synchronized CommonFunction getInstance() {
        if (instance == null) {
            instance = new CommonFunction();
        }
        return instance;
    }

    public boolean getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(boolean enabled) {
        videoCallback = enabled;
    }

    public boolean getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(boolean enabled) {
        interstitialCallback = enabled;
    }

    /**
     * Held while a full-screen ad plays, so the game keeps its session paused.
     */
    public void setAppSessionLock(boolean lock) {
        GameEngine.sessionLocked = lock;
    }

    /**
     * Shows an alert on the UI thread; a button appears for each text given.
     */
    public void showAlert(String title, String message, String negativeText, String positiveText, String neutralText) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AlertDialogTask(this, activity, title, message, negativeText, positiveText, neutralText));
        }
    }

    public static void onAdsVideoReady() { GameEngine.notice("onAdsVideoReady"); }
    public static void onAdsVideoStarted() { GameEngine.notice("onAdsVideoStarted"); }
    public static void onAdsVideoFailed() { GameEngine.notice("onAdsVideoFailed"); }
    public static void onAdsVideoReward() { GameEngine.notice("onAdsVideoReward"); }
    public static void onAdsVideoClosed() { GameEngine.notice("onAdsVideoClosed"); }
    public static void onAdsInterstitialReady() { GameEngine.notice("onAdsInterstitialReady"); }
    public static void onAdsInterstitialStarted() { GameEngine.notice("onAdsInterstitialStarted"); }
    public static void onAdsInterstitialFailed() { GameEngine.notice("onAdsInterstitialFailed"); }
    public static void onAdsInterstitialReward() { GameEngine.notice("onAdsInterstitialReward"); }
    public static void onAdsInterstitialClosed() { GameEngine.notice("onAdsInterstitialClosed"); }
}
