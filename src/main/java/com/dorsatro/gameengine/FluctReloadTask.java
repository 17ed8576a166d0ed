package com.dorsatro.gameengine;

/**
 * Posted by reloadIfNeeded once the video unit is idle: loads the next video.
 */
class FluctReloadTask implements Runnable {
    final FluctAdManager.FluctVideoAd holder;

    FluctReloadTask(FluctAdManager.FluctVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
