package com.glossomads.sdk;

/**
 * What the app hears when a native ad slot has loaded: the app key, the slot and the media id.
 */
public class NativeAdInfo {
    private final String appKey;
    private final String adSpotId;
    private final String mediaId;

    public NativeAdInfo(String appKey, String adSpotId, String mediaId) {
        this.appKey = appKey;
        this.adSpotId = adSpotId;
        this.mediaId = mediaId;
    }

    @Override
    public String toString() {
        return "native ad(appKey=" + appKey + ", spot=" + adSpotId + ", mediaId=" + mediaId + ")";
    }
}
