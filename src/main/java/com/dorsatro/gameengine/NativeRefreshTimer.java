package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Scheduled by scheduleRefresh: when it finishes, the native slot loads a new campaign.
 */
class NativeRefreshTimer extends CountDownTimer {
    final MintegralAdManager.NativeAd holder;

    NativeRefreshTimer(MintegralAdManager.NativeAd holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The pending mark is cleared first, so the answer to this load may schedule the next
        // refresh.
        holder.refreshScheduled = false;
        holder.mtgHandler.load();
    }
}
