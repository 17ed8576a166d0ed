package ads.manager.callback;

import app.ad.callback.AdVideoCallback;

/**
 * A video callback that also hears the billboard's sound being switched on and off.
 */
public interface AdBillboardCallback extends AdVideoCallback {
    void onGlossomAdsBillboardAdSoundOn(String adId);
    void onGlossomAdsBillboardAdSoundOff(String adId);
}
