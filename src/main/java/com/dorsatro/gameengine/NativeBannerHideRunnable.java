package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted when hideAd(id) reaches hide(): hides the native banner's container. It stays attached,
 * so a later show only changes visibility again.
 */
class NativeBannerHideRunnable implements Runnable {
    final AdManager2.NativeBannerAd holder;

    NativeBannerHideRunnable(AdManager2.NativeBannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.INVISIBLE);
    }
}
