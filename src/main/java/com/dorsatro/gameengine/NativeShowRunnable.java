package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted by showView(): makes the native ad's container visible where it is.
 */
class NativeShowRunnable implements Runnable {
    final AdManager2.NativeAd holder;

    NativeShowRunnable(AdManager2.NativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.VISIBLE);
    }
}
