package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed reward video load. loading stays set while it runs, so reloadIfIdle
 * queues nothing; when it finishes, the video is loaded again.
 */
class RewardRetryTimer extends CountDownTimer {
    final MintegralAdManager.RewardVideoAd holder;

    RewardRetryTimer(MintegralAdManager.RewardVideoAd holder, long millisInFuture, long countDownInterval) {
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
