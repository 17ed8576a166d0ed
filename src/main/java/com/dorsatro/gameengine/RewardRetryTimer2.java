package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started when a rewarded load fails. isLoading is still set then, so reloadIfNeeded would queue
 * nothing; when the time is up the unit loads again with a new SDK object.
 */
class RewardRetryTimer2 extends CountDownTimer {
    final AdManager3.RewardedAd holder;

    RewardRetryTimer2(AdManager3.RewardedAd holder, long millisInFuture, long countDownInterval) {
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
