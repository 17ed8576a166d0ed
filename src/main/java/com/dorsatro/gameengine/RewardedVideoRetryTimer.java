package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load of the rewarded video; when it runs out, the rewarded video loads
 * again.
 */
class RewardedVideoRetryTimer extends CountDownTimer {
    final AdManager2.RewardedVideoAd2 holder;

    RewardedVideoRetryTimer(AdManager2.RewardedVideoAd2 holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.rewardedAd.a();
    }
}
