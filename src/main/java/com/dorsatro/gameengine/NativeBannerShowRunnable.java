package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted by showView(): makes the native banner's container visible where it is.
 */
class NativeBannerShowRunnable implements Runnable {
    final AdManager2.NativeBannerAd holder;

    NativeBannerShowRunnable(AdManager2.NativeBannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.VISIBLE);
    }
}
