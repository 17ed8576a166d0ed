package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load of the interstitial; when it runs out, the interstitial loads again.
 */
class InterstitialRetryTimer2 extends CountDownTimer {
    final AdManager2.InterstitialAd2 holder;

    InterstitialRetryTimer2(AdManager2.InterstitialAd2 holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.interstitial.a();
    }
}
