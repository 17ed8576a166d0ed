package com.dorsatro.gameengine;

/**
 * Posted only after show found a ready video interstitial and took the session lock.
 */
class InterstitialVideoShowTask implements Runnable {
    final MintegralAdManager.InterstitialVideoAd holder;

    InterstitialVideoShowTask(MintegralAdManager.InterstitialVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.videoHandler.show();
    }
}
