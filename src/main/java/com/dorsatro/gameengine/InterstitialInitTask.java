package com.dorsatro.gameengine;

/**
 * Posted to the UI thread so the interstitial's SDK handler is created there.
 */
class InterstitialInitTask implements Runnable {
    final MintegralAdManager.InterstitialAd2 holder;
    final MintegralAdManager owner;

    InterstitialInitTask(MintegralAdManager.InterstitialAd2 holder, MintegralAdManager owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
