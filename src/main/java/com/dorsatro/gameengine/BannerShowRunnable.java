package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted by showView(): makes the banner's container visible where it is.
 */
class BannerShowRunnable implements Runnable {
    final AdManager2.BannerAd holder;

    BannerShowRunnable(AdManager2.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.VISIBLE);
    }
}
