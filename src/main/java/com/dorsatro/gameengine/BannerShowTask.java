package com.dorsatro.gameengine;

import android.widget.FrameLayout;

class BannerShowTask implements Runnable {
    final MintegralAdManager.BannerAd holder;

    BannerShowTask(MintegralAdManager.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Attached at the size and place that buildBanner gave it; the banner view inside keeps
        // containerParams itself.
        DisplayUtil.showInAdsLayout(holder.container, new FrameLayout.LayoutParams(holder.containerParams));
    }
}
