package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load. isLoading stays set while it runs, so nothing else reloads the
 * unit; when it finishes, the video is loaded again.
 */
class FluctRetryTimer extends CountDownTimer {
    final FluctAdManager.FluctVideoAd holder;

    FluctRetryTimer(FluctAdManager.FluctVideoAd holder, long millisInFuture, long countDownInterval) {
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
