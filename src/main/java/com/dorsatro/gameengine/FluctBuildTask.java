/*
 * Calls FluctVideoAd.loadAd; the FluctVideoAd constructor posts this task to the activity's UI
 * thread.
 */
package com.dorsatro.gameengine;

class FluctBuildTask implements Runnable {
    final FluctAdManager.FluctVideoAd holder;
    final FluctAdManager owner;

    FluctBuildTask(FluctAdManager.FluctVideoAd holder, FluctAdManager owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
