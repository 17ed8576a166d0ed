package com.dorsatro.gameengine;

/**
 * Posted by setNativeBannerY(): moves the first native banner with the id, if there is one.
 */
class SetBannerYRunnable implements Runnable {
    final AdManager2 owner;
    final int id;
    final float y;

    SetBannerYRunnable(AdManager2 owner, int id, float y) {
        this.owner = owner;
        this.id = id;
        this.y = y;
    }

    @Override
    public void run() {
        for (AdManager2.NativeBannerAd nativeBannerAd : owner.nativeBannerAds) {
            if (nativeBannerAd.getId() == id) {
                nativeBannerAd.setY(y);
                break;
            }
        }
    }
}
