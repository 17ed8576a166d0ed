package ads.manager.config;

/**
 * The ad server's address: a setting that the app (or a test) gives before the first load,
 * e.g. "http://127.0.0.1:8080". Ads are requested at its "/ad" path.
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
