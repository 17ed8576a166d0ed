package com.dorsatro.gameengine;

import android.view.View;

/**
 * Posted when hideAd(id) reaches hide(): hides the native ad's container. It stays attached, so a
 * later show only changes visibility again.
 */
class NativeHideRunnable implements Runnable {
    final AdManager2.NativeAd holder;

    NativeHideRunnable(AdManager2.NativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.INVISIBLE);
    }
}
