package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the interstitial unit's SDK object is created and loaded.
 */
class InterstitialInitTask2 implements Runnable {
    final AdManager3.InterstitialAd2 holder;
    final AdManager3 owner;

    InterstitialInitTask2(AdManager3.InterstitialAd2 holder, AdManager3 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
