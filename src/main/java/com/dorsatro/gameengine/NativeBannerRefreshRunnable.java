package com.dorsatro.gameengine;

/**
 * Posted when showAd(id) reaches show(): attaches the native banner's container to the ads layout
 * (once) and makes it visible.
 */
class NativeBannerRefreshRunnable implements Runnable {
    final AdManager2.NativeBannerAd holder;

    NativeBannerRefreshRunnable(AdManager2.NativeBannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DisplayUtil.showInAdsLayout(holder.container, holder.containerParams);
    }
}
