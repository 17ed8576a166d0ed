package com.dorsatro.gameengine;

/**
 * Posted when showAd(id) reaches show(): attaches the native ad's container to the ads layout
 * (once) and makes it visible.
 */
class NativeRefreshRunnable implements Runnable {
    final AdManager2.NativeAd holder;

    NativeRefreshRunnable(AdManager2.NativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DisplayUtil.showInAdsLayout(holder.container, holder.containerParams);
    }
}
