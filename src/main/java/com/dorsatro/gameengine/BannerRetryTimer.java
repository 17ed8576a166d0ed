package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load of the banner; when it runs out, the banner loads again.
 */
class BannerRetryTimer extends CountDownTimer {
    final AdManager2.BannerAd holder;

    BannerRetryTimer(AdManager2.BannerAd holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.bannerView.a();
    }
}
