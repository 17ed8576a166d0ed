package com.dorsatro.gameengine;

import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.SmartApplication;

/**
 * Posted when showAd(id) reaches hide(): attaches the native ad's container to the ads layout
 * (once) and makes it visible.
 */
class NativeRefreshRunnable implements Runnable {
    final AdManager2.NativeAd holder;

    NativeRefreshRunnable(AdManager2.NativeAd holder) {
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
        holder.container.setVisibility(View.VISIBLE);
    }
}
