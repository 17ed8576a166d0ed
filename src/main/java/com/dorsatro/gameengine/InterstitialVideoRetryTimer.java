package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed video interstitial load. loading stays set while it runs, so
 * reloadIfIdle queues nothing; when it finishes, the video is loaded again.
 */
class InterstitialVideoRetryTimer extends CountDownTimer {
    final MintegralAdManager.InterstitialVideoAd holder;

    InterstitialVideoRetryTimer(MintegralAdManager.InterstitialVideoAd holder, long millisInFuture, long countDownInterval) {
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
