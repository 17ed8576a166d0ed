package com.dorsatro.gameengine;

import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.SmartApplication;

class NativeShowTask implements Runnable {
    final AdManager3.NativeAdHolder holder;

    NativeShowTask(AdManager3.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FrameLayout layout = SmartApplication.getInstance().getAdsLayout();

        if (layout != null) {
            // A view can have only one parent, so the container is attached once and later shows
            // just change visibility.
            if (holder.container.getParent() == null)
                layout.addView(holder.container, holder.containerParams);
        }
        // If the ads layout is missing, the container is made visible but never attached.
        holder.container.setVisibility(View.VISIBLE);
        holder.nativeAd.getNativeAdView().setVisibility(View.VISIBLE);
        holder.nativeAd.play();
    }
}
