/*
 * Keeps one ad spot's feed ad for an activity, from load request to view teardown. requestLoad
 * registers a load callback with the SDK core and sets loadInProgress so repeat calls do nothing.
 * When the load result arrives through LoadCallbackAdapter, loadAd builds the options and, for
 * render type 1, caches the media file; the listener is then told of success or failure, which
 * clears the flag again. createAdView builds a NativeAdView only once the ad is ready, and the
 * pause, resume, finish and resize calls are passed on to that view.
 */
package ads.manager;

import android.app.Activity;
import android.view.View;

import app.ad.player.AdOptions;
import app.ad.model.AdContent;
import app.ad.model.AdFormat;
import ads.manager.model.AdMediaInfo;
import ads.manager.listener.AdLoadListener;
import ads.manager.listener.AdNativeListener;
import com.glossomads.exception.CacheException;
import com.glossomads.sdk.AdErrorType;
import com.glossomads.sdk.NativeAdInfo;
import com.glossomads.sdk.NativeAdView;

import java.io.File;

public class AdController {
    private Activity activity;
    /**
     * Set by requestLoad and cleared by notifyLoadFinish or notifyAdError.
     */
    private boolean loadInProgress = false;
    /** 애드 예비 상태 */
    boolean adReady = false;
    /** 광고 슬롯 id */
    String adSpotId;

    private NativeAdView nativeAdView;
    private AdOptions options;
    private String appKey;

    /**
     * Set only by loadAd for render type 1; createAdView needs it before it will build a view of
     * that type.
     */
    private File cachedFile;
    private AdErrorType.VideoErrorCode loadError;

    private AdLoadListener loadCallback;
    private AdNativeListener adListener;

    /**
     * Creates the adapter once and reuses it for every registration this controller makes.
     */
    private AdLoadListener getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new LoadCallbackAdapter(this);
        }

        return loadCallback;
    }

    /**
     * Runs after the core reports a successful load. Returns false with NO_AD when the repository
     * has no feed content for the spot or when caching throws. Otherwise it returns true, and
     * options is then non-null.
     */
    final boolean loadAd() {
        AdContent adSettings = AdRepository.getAd(adSpotId, AdFormat.FEED);
        if (adSettings == null) {
            loadError = AdErrorType.VideoErrorCode.NO_AD;
            return false;
        } else {
            options = new AdOptions(adSpotId, adSettings);
        }

        // render type 1: video, which has to be cached before it can be shown
        if (1 == adSettings.getRenderType()) {
            try {
                cachedFile = AdCacheManager.getInstance().cache(options.getAdSettings().getMediaUrl(), options.getAdId());
            } catch (CacheException ex) {
                loadError = AdErrorType.VideoErrorCode.NO_AD;
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a prior successful loadAd when a listener is set, because options is dereferenced.
     * The media id falls back to "" when the ad has no media info.
     */
    final void notifyLoadFinish() {
        if (null != adListener) {
            AdMediaInfo mediaInfo = options.getAdSettings().getMediaInfo();
            String mediaId = null != mediaInfo ? mediaInfo.getMediaId() : "";
            adListener.onGlossomAdsLoadFinish(new NativeAdInfo(appKey, adSpotId, mediaId));
        }

        loadInProgress = false;
    }

    /**
     * A null code skips the listener but still clears loadInProgress.
     */
    void notifyAdError(AdErrorType.VideoErrorCode errorCode) {
        if (adListener != null && errorCode != null) {
            adListener.onGlossomAdsError(errorCode);
        }
        loadInProgress = false;
    }

    private void releaseView() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

    protected void pause() {
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
    }

    /**
     * With no view, resume reports VIDEO_PLAYER_ERROR instead, which also clears loadInProgress.
     */
    protected void resume() {
        if (nativeAdView != null) {
            nativeAdView.resume();
        } else {
            notifyAdError(AdErrorType.VideoErrorCode.VIDEO_PLAYER_ERROR);
        }
    }

    protected void finish() {
        if (nativeAdView != null) {
            nativeAdView.finish();
        }
    }

    /**
     * Does nothing for any other render type or state. For example, createAdView(320, 180) on a
     * cached type 1 ad destroys any old view first and stores offsets 320 and 180 in the options.
     * After release it returns at once because options is null.
     */
    protected void createAdView(int width, int height) {
        if (options == null || options.getAdSettings() == null) {
            return;
        }

        int renderType = options.getAdSettings().getRenderType();
        if ((1 == renderType && cachedFile != null)
                || (2 == renderType && adReady)) {
            releaseView();

            options.setOffsetX(width);
            options.setOffsetY(height);

            nativeAdView = new NativeAdView(activity, width, height);
            nativeAdView.setGlossomAdsNativeAdListener(adListener);
            nativeAdView.setup(appKey, options, cachedFile);
        }
    }

    protected void requestLoad() {
        if (loadInProgress) {
            return;
        }

        // The dispatcher drops this registration after one result, so every load needs a fresh
        // call. The result clears the flag again.
        loadInProgress = true;
        AdSdkCore.getInstance().registerLoadCallback(adSpotId, getLoadCallback());
    }

    protected void setAdListener(AdNativeListener adListener) {
        this.adListener = adListener;
    }

    protected void resizeAdView(int width, int height) {
        if (nativeAdView != null) {
            nativeAdView.resize(width, height);
        }
    }

    /**
     * Unregistering the callback keeps a late load result from reaching this controller after its
     * references are cleared.
     */
    protected void release() {
        releaseView();
        AdSdkCore.getInstance().unregisterLoadCallback(adSpotId);
        adListener = null;
        activity = null;
        options = null;
        cachedFile = null;
    }

    /**
     * Null until createAdView builds a view, and again after release.
     */
    protected View getView() {
        return nativeAdView;
    }

    public AdController(Activity activity, String adSpotId) {
        this.activity = activity;
        this.appKey = AdSdkCore.getInstance().getAppKey();
        this.adSpotId = adSpotId;
    }
}
