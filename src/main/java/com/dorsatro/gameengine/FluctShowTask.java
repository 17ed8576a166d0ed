/*
 * Calls b on the holder's video; showVideo posts this after taking the session lock.
 */
package com.dorsatro.gameengine;

class FluctShowTask implements Runnable {
    final FluctAdManager.FluctVideoAd holder;

    FluctShowTask(FluctAdManager.FluctVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.video.b();
    }
}
