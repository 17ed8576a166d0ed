package com.dorsatro.gameengine;

import android.view.ViewGroup;

/**
 * Takes the banner off the screen and releases its view, so it answers no more loads; with both
 * dropped, later shows, hides and destroys of it do nothing.
 */
class BannerDestroyTask implements Runnable {
    final MintegralAdManager.BannerAd holder;

    BannerDestroyTask(MintegralAdManager.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) holder.container.getParent();
        if (parent != null) parent.removeView(holder.container);
        holder.bannerView.release();
        holder.container = null;
        holder.bannerView = null;
    }
}
