package com.dorsatro.gameengine;

/**
 * Posted by reloadIfNeeded when the interstitial unit is idle; loads the next ad into the same SDK
 * object. isLoading is already set.
 */
class InterstitialLoadTask implements Runnable {
    final AdManager3.InterstitialAd2 holder;

    InterstitialLoadTask(AdManager3.InterstitialAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.interstitial.load();
    }
}
