package com.dorsatro.gameengine;

/**
 * Posted to the UI thread so the video interstitial's SDK handler is created there.
 */
class InterstitialVideoInitTask implements Runnable {
    final MintegralAdManager.InterstitialVideoAd holder;
    final MintegralAdManager owner;

    InterstitialVideoInitTask(MintegralAdManager.InterstitialVideoAd holder, MintegralAdManager owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
