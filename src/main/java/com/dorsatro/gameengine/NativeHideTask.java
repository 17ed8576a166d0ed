package com.dorsatro.gameengine;

import android.view.View;

/**
 * Hides the native ad; the container stays attached to the ads layout for the next show.
 */
class NativeHideTask implements Runnable {
    final AdManager3.NativeAdHolder holder;

    NativeHideTask(AdManager3.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.INVISIBLE);
        holder.nativeAd.getNativeAdView().setVisibility(View.INVISIBLE);
    }
}
