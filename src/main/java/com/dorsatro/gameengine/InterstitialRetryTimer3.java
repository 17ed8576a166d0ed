package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started when an interstitial load fails. isLoading is still set then, so reloadIfNeeded would
 * queue nothing; when the time is up the unit loads again with a new SDK object.
 */
class InterstitialRetryTimer3 extends CountDownTimer {
    final AdManager3.InterstitialAd2 holder;

    InterstitialRetryTimer3(AdManager3.InterstitialAd2 holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.loadAd();
    }
}
