package com.glossomads.sdk;

import android.app.Activity;

import app.ad.player.AdOptions;
import app.ad.player.VideoAdView;

import java.io.File;

/**
 * The native slot's video view, driven by AdController. It starts playing once it is on screen.
 */
public class NativeAdView extends VideoAdView {

    public NativeAdView(Activity activity, int width, int height) {
        super(activity, width, height);
    }

    public void setup(String appKey, AdOptions options, File movieFile) {
        loadAd(appKey, options, movieFile);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlayback();
    }

    public void pause() {
        pausePlayback();
    }

    public void resume() {
        resumePlayback();
    }

    /**
     * Ends the playback; the view stays until destroy.
     */
    public void finish() {
        if (hasAdView()) {
            adView.release();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void destroy() {
        destroyView();
    }
}
