package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the native ad's container and views must be built.
 */
class NativeCreateRunnable implements Runnable {
    final AdManager2.NativeAd holder;
    final AdManager2 owner;

    NativeCreateRunnable(AdManager2.NativeAd holder, AdManager2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.createView();
    }
}
