package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK's banner ad info (an ad service): the worker that loaded the
 * banner, the kind of ad and its placement.
 */
public class AdfurikunBannerAdInfo {
    private final BannerWorker worker;
    private final String adType;
    private final String placementId;

    public AdfurikunBannerAdInfo(BannerWorker worker, String adType, String placementId) {
        this.worker = worker;
        this.adType = adType;
        this.placementId = placementId;
    }

    public String getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }
}
