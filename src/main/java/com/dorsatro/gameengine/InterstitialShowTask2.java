package com.dorsatro.gameengine;

class InterstitialShowTask2 implements Runnable {
    final AdManager3.InterstitialAd2 holder;

    InterstitialShowTask2(AdManager3.InterstitialAd2 holder) {
        this.holder = holder;
    }

    /**
     * Posted only after showAd found a ready ad and took the session lock.
     */
    @Override
    public void run() {
        holder.interstitial.play();
    }
}
