/*
 * Keeps, per spot id, the ad list from the latest successful load and answers the show checks from
 * it. AdLoader reports back through onAdLoaded or onAdLoadFailed. A success replaces the spot's
 * list and caches its media on the calling thread. It then posts the outcome to the main looper,
 * where the core's load dispatcher delivers it.
 */
package ads.manager;

import android.os.Handler;
import android.os.Looper;

import ads.manager.model.AdRequestInfo;
import ads.manager.model.AdResponse;
import app.ad.model.AdContent;
import app.ad.model.AdFormat;
import com.glossomads.exception.CacheException;
import com.glossomads.sdk.AdErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded ads, by spot. A load asks the server (AdLoader), keeps the answer's ads, caches
 * their videos, then reports the result on the main thread through the core's dispatcher.
 */
public class AdRepository implements AdLoader.AdLoadListener {
    /**
     * The instance is made the first time getInstance touches this holder class, and class
     * initialization makes that happen once.
     */
    private static class RepositoryHolder {
        private static final AdRepository instance = new AdRepository();
    }

    public static AdRepository getInstance() {
        return RepositoryHolder.instance;
    }

    /**
     * Only onAdLoaded writes here, so a spot whose loads all failed has no key and refresh skips
     * it.
     */
    private final Map<String, List<AdContent>> ads = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdRepository() {
    }

    /** The spot's ad of this format, or null. */
    public static AdContent getAd(String adId, AdFormat format) {
        // Returns the first match in server order, so with [INTERSTITIAL a, INTERSTITIAL b] only a
        // is ever returned.
        List<AdContent> spotAds = getInstance().ads.get(adId);
        if (spotAds != null) {
            for (AdContent content : spotAds) {
                if (format == content.getFormat()) {
                    return content;
                }
            }
        }
        return null;
    }

    public static boolean canShowReward(String adId) {
        return canShow(adId, AdFormat.REWARD);
    }

    public static boolean canShowInterstitial(String adId) {
        return canShow(adId, AdFormat.INTERSTITIAL);
    }

    public static boolean canShowBillBoard(String adId) {
        return canShow(adId, AdFormat.BILL_BOARD);
    }

    /** An ad of the format is loaded and, if it plays from the cache, its video is cached. */
    private static boolean canShow(String adId, AdFormat format) {
        AdContent content = getAd(adId, format);
        // Storage types other than 1 skip the cache check, so such an ad counts as showable as
        // soon as it is listed.
        return content != null
                && (1 != content.getStorageType() || AdCacheManager.getInstance().isCached(content.getMediaUrl(), adId));
    }

    void load(String adId) {
        AdLoader loader = new AdLoader(new AdRequestInfo(adId));
        loader.setListener(this);
        loader.startLoad();
    }

    /** Loads again every spot loaded so far. */
    public void refresh() {
        for (String adId : new ArrayList<>(ads.keySet())) {
            load(adId);
        }
    }

    @Override
    public void onAdLoaded(final String adId, AdResponse adResponse) {
        final List<AdContent> spotAds = adResponse.getAds();
        // The list replaces any earlier one, even when empty, so an empty answer clears the spot.
        ads.put(adId, spotAds);
        for (AdContent content : spotAds) {
            // A cache failure is logged and the loop goes on. The spot still reports success, but
            // canShow stays false for a storage-type-1 ad until its video is cached.
            if (1 == content.getStorageType() || 1 == content.getRenderType()) {
                try {
                    AdCacheManager.getInstance().cache(content.getMediaUrl(), adId);
                } catch (CacheException e) {
                    ErrorLogger.log(e.getMessage());
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs only after every cache attempt has returned; an empty answer reports NO_AD.
                if (spotAds.isEmpty()) {
                    AdSdkCore.getInstance().loadDispatcher.onGlossomAdsLoadFail(adId, AdErrorType.VideoErrorCode.NO_AD);
                } else {
                    AdSdkCore.getInstance().loadDispatcher.onGlossomAdsLoadSuccess(adId);
                }
            }
        });
    }

    @Override
    public void onAdLoadFailed(final String adId, String reason, final boolean isTimeout) {
        // A failure leaves the spot's earlier ads in place, so they stay showable.
        ErrorLogger.log("load of " + adId + " failed: " + reason);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdSdkCore.getInstance().loadDispatcher.onGlossomAdsLoadFail(adId,
                        isTimeout ? AdErrorType.VideoErrorCode.NETWORK_TIMEOUT : AdErrorType.VideoErrorCode.NO_AD);
            }
        });
    }
}
