package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK's native movie ad info (an ad service): the worker that loaded
 * the ad, its network key, its ad spot, title and description.
 */
public class AdfurikunMovieNativeAdInfo {
    private final NativeAdWorker worker;
    private final String adNetworkKey;
    private final String spotId;
    private final String title;
    private final String description;

    public AdfurikunMovieNativeAdInfo(NativeAdWorker worker, String adNetworkKey, String spotId,
                                      String title, String description) {
        this.worker = worker;
        this.adNetworkKey = adNetworkKey;
        this.spotId = spotId;
        this.title = title;
        this.description = description;
    }

    public String getAdNetworkKey() {
        return adNetworkKey;
    }

    public String getSpotId() {
        return spotId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
