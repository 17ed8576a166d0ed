package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed interstitial load. loading stays set while it runs, so reloadIfIdle
 * queues nothing; when it finishes, the ad is loaded again.
 */
class InterstitialRetryTimer extends CountDownTimer {
    final MintegralAdManager.InterstitialAd2 holder;

    InterstitialRetryTimer(MintegralAdManager.InterstitialAd2 holder, long millisInFuture, long countDownInterval) {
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
