package com.dorsatro.gameengine;

import com.dorsatro.secretmessage.SmartApplication;

/**
 * Posted only after show(callbackEnabled) found a ready interstitial and took the session lock.
 */
class InterstitialShowRunnable implements Runnable {
    final AdManager2.InterstitialAd2 holder;

    InterstitialShowRunnable(AdManager2.InterstitialAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.interstitial.b(SmartApplication.getInstance().getActivity());
    }
}
