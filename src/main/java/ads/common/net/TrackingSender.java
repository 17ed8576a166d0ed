/*
 * send fills the URL at once on the caller's thread and queues its delivery on one static
 * single-thread executor. Hits therefore go out one at a time, in the order send was called.
 * deliver makes up to three attempts, the first plus MAX_RETRY retries, with no pause between
 * them, and tells the listener about each step. hit makes one request and reports only whether the
 * status was below 400.
 */
package ads.common.net;

import ads.common.http.HttpRequestConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tracking hits (GET) one after another on its own thread. Each metadata key found in the
 * URL is replaced by its URL-encoded value. A failed hit (no answer or a status of 400 and above)
 * is retried up to MAX_RETRY times. The event listener hears start, retry and finish.
 */
public class TrackingSender {
    public interface EventListener {
        void onStartEvent(String url);
        void onFinishEvent(String url, boolean sent);
        void onRetryEvent(String url, int retryCount);
    }

    static final int MAX_RETRY = 2;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static volatile EventListener eventListener;

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void send(final String url, Map<String, String> metaData) {
        final String filled = fill(url, metaData);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                deliver(filled);
            }
        });
    }

    static String fill(String url, Map<String, String> metaData) {
        String filled = url;
        if (metaData != null) {
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                try {
                    // Key text is replaced anywhere in the URL: with key ADID and value a b,
                    // t?id=ADID becomes t?id=a+b. Keys are applied in map order, and a key whose
                    // value cannot be encoded stays in place.
                    filled = filled.replace(entry.getKey(), URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        return filled;
    }

    private static void deliver(String url) {
        // Read once, so a single listener hears the start, retries and finish of a hit even if
        // setEventListener is called meanwhile. With no listener set, the hit is still sent.
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onStartEvent(url);
        }
        boolean sent = hit(url);
        // retry runs 1 then 2, so a hit that always fails is tried three times and finishes with
        // sent false.
        for (int retry = 1; !sent && retry <= MAX_RETRY; retry++) {
            if (listener != null) {
                listener.onRetryEvent(url, retry);
            }
            sent = hit(url);
        }
        if (listener != null) {
            listener.onFinishEvent(url, sent);
        }
    }

    private static boolean hit(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpRequestConfig.timeoutMillis);
            connection.setReadTimeout(HttpRequestConfig.timeoutMillis);
            // Any status below 400 counts as sent, and an exception counts as a failure.
            return connection.getResponseCode() < 400;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
