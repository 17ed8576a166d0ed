/*
 * The stub handler never calls onLoggingImpression or onAdClick, unlike the SDK.
 */
package com.mintegral.msdk.out;

import java.util.List;

/**
 * Stand-in for the mobile ad SDK's native listeners.
 */
public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);

        void onAdClick(Campaign campaign);
    }
}
