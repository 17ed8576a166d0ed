package com.dorsatro.gameengine;

/**
 * Posted by requestLoad(), which has already set loading: loads the next interstitial.
 */
class InterstitialLoadRunnable implements Runnable {
    final AdManager2.InterstitialAd2 holder;

    InterstitialLoadRunnable(AdManager2.InterstitialAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.interstitial.a();
    }
}
