package com.dorsatro.gameengine;

/**
 * Posted by reloadIfIdle once the interstitial is idle: loads the next ad with a new handler.
 */
class InterstitialRetryTask implements Runnable {
    final MintegralAdManager.InterstitialAd2 holder;

    InterstitialRetryTask(MintegralAdManager.InterstitialAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
