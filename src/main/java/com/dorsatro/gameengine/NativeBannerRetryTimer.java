package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load of the native banner; when it runs out, the native banner loads
 * again.
 */
class NativeBannerRetryTimer extends CountDownTimer {
    final AdManager2.NativeBannerAd holder;

    NativeBannerRetryTimer(AdManager2.NativeBannerAd holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.bannerView.a(null);
    }
}
