package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Started after a failed load of the native ad; when it runs out, the native ad loads again.
 */
class NativeRetryTimer extends CountDownTimer {
    final AdManager2.NativeAd holder;

    NativeRetryTimer(AdManager2.NativeAd holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        holder.nativeAdLoader.c();
    }
}
