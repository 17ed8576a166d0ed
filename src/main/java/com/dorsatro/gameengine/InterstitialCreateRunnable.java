package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the interstitial is created and its first load starts.
 */
class InterstitialCreateRunnable implements Runnable {
    final AdManager2.InterstitialAd2 holder;
    final AdManager2 owner;

    InterstitialCreateRunnable(AdManager2.InterstitialAd2 holder, AdManager2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.createAd();
    }
}
