package com.dorsatro.gameengine;

/**
 * Posted by reloadAd after a hide, so the next show gets a fresh ad; isLoading is already set.
 */
class NativeReloadTask implements Runnable {
    final AdManager3.NativeAdHolder holder;

    NativeReloadTask(AdManager3.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.nativeAd.load();
    }
}
