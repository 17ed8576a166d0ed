package com.dorsatro.gameengine;

import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.SmartApplication;

class BannerShowTask implements Runnable {
    final MintegralAdManager.BannerAd holder;

    BannerShowTask(MintegralAdManager.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FrameLayout layout = SmartApplication.getInstance().getAdsLayout();

        // The container is attached to the ads layout on its first show, at the size and place
        // that buildBanner gave it; later shows only change visibility.
        if (layout != null && holder.container.getParent() == null)
            layout.addView(holder.container, new FrameLayout.LayoutParams(holder.containerParams));
        holder.container.setVisibility(View.VISIBLE);
    }
}
