package ads.manager.config;

/**
 * The ad server's address: a setting that the app (or a test) gives before the first load,
 * such as the stand-in server's getUrl(). Ads are requested at its "/ad" path.
 */
public class AdUrls {
    private static volatile String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** Null until the server address is set. */
    public static String getAdRequestUrl() {
        return serverUrl == null ? null : serverUrl + "/ad";
    }
}
