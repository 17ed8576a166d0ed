package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the banner's container and views must be built.
 */
class BannerCreateRunnable implements Runnable {
    final AdManager2.BannerAd holder;
    final AdManager2 owner;

    BannerCreateRunnable(AdManager2.BannerAd holder, AdManager2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.createView();
    }
}
