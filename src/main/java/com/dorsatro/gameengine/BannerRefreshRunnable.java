package com.dorsatro.gameengine;

/**
 * Posted when showAd(id) reaches show(): attaches the banner's container to the ads layout
 * (once) and makes it visible.
 */
class BannerRefreshRunnable implements Runnable {
    final AdManager2.BannerAd holder;

    BannerRefreshRunnable(AdManager2.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DisplayUtil.showInAdsLayout(holder.container, holder.containerParams);
    }
}
