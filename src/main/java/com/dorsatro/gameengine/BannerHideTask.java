/*
 * Makes the held banner's container invisible; the container stays in its layout and keeps its
 * place.
 */
package com.dorsatro.gameengine;

import android.view.View;

class BannerHideTask implements Runnable {
    final MintegralAdManager.BannerAd holder;

    BannerHideTask(MintegralAdManager.BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setVisibility(View.INVISIBLE);
    }
}
