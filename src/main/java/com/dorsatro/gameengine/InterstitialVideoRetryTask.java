package com.dorsatro.gameengine;

/**
 * Posted by reloadIfIdle once the video interstitial is idle: loads the next video with a new
 * handler.
 */
class InterstitialVideoRetryTask implements Runnable {
    final MintegralAdManager.InterstitialVideoAd holder;

    InterstitialVideoRetryTask(MintegralAdManager.InterstitialVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
