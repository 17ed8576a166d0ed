/*
 * Adds the holder's container to the ads layout through DisplayUtil with the stored params, makes
 * the ad view visible and calls play. It runs on the UI thread after buildView, whose container
 * and params it reads.
 */
package com.dorsatro.gameengine;

import android.view.View;

class NativeShowTask implements Runnable {
    final AdManager3.NativeAdHolder holder;

    NativeShowTask(AdManager3.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DisplayUtil.showInAdsLayout(holder.container, holder.containerParams);
        holder.nativeAd.getNativeAdView().setVisibility(View.VISIBLE);
        holder.nativeAd.play();
    }
}
