package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the native banner's container and views must be built.
 */
class NativeBannerCreateRunnable implements Runnable {
    final AdManager2.NativeBannerAd holder;
    final AdManager2 owner;

    NativeBannerCreateRunnable(AdManager2.NativeBannerAd holder, AdManager2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.createView();
    }
}
