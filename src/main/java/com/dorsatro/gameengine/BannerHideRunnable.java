package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted when hideAd(id) reaches hide(): hides the banner's container. It stays attached, so a
 * later show only changes visibility again.
 */
class BannerHideRunnable implements Runnable {
    final AdManager2.BannerAd holder;

    BannerHideRunnable(AdManager2.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.INVISIBLE);
    }
}
