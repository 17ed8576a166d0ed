package ads.common.http;

/**
 * Settings shared by the SDK's HTTP requests.
 */
public class HttpRequestConfig {
    public enum HttpMethod {
        GET,
        POST
    }

    public interface HttpResponseListener {
        void onResponse(HttpResponse httpResponse);
    }

    /** Connect and read timeout of a request, in ms. */
    public static int timeoutMillis = 10_000;
}
