package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the banner's views must be built.
 */
class BannerInitTask implements Runnable {
    final MintegralAdManager.BannerAd holder;
    final MintegralAdManager owner;

    BannerInitTask(MintegralAdManager.BannerAd holder, MintegralAdManager owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.buildBanner();
    }
}
