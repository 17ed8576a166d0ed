package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the native ad slot's views must be built.
 */
class NativeInitTask implements Runnable {
    final MintegralAdManager.NativeAd holder;

    NativeInitTask(MintegralAdManager.NativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.buildNative();
    }
}
