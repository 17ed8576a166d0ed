package com.dorsatro.gameengine;

/**
 * Posted only after show found a ready interstitial and took the session lock.
 */
class InterstitialShowTask implements Runnable {
    final MintegralAdManager.InterstitialAd2 holder;

    InterstitialShowTask(MintegralAdManager.InterstitialAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.interstitialHandler.show();
    }
}
