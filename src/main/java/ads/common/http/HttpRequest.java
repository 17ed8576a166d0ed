/*
 * The constructor stores the target and parameters, and execute hands the object to a shared pool.
 * The pool thread runs send and passes the resulting HttpResponse to the listener. send turns
 * every outcome into a response instead of throwing: no network, a timeout, a transport error or
 * any HTTP status. encode writes the parameters out as form text, and read takes the answer back
 * as UTF-8 text. The pool is static, so every request in the process competes for the same threads
 * and queue.
 */
package ads.common.http;

import android.content.Context;
import android.net.NetworkInfo;

import ads.common.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP request run on the SDK's small thread pool. The listener hears the response on the
 * pool's thread. Parameters go form-encoded in the body.
 */
public class HttpRequest implements Runnable {
    /**
     * Two core threads run requests. More, up to four, start only when the 16-slot queue is full,
     * and a request that finds four threads busy and 16 queued is rejected. Extra threads end
     * after 30 s idle.
     */
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(16));

    private final Context context;
    private final HttpRequestConfig.HttpResponseListener listener;
    private final String url;
    private final HttpRequestConfig.HttpMethod method;
    private final Map<String, String> params;
    /**
     * Set only by execute, so cancel before execute does nothing.
     */
    private Future<?> future;

    public HttpRequest(Context context, HttpRequestConfig.HttpResponseListener listener, String url,
                       HttpRequestConfig.HttpMethod method, Map<String, String> params) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.method = method;
        this.params = params;
    }

    /** False when the pool takes no more requests. */
    public boolean execute() {
        try {
            future = pool.submit(this);
            return true;
        } catch (RejectedExecutionException e) {
            // In that case run never happens and the listener hears nothing.
            return false;
        }
    }

    public void cancel() {
        if (future != null) {
            // A request cancelled before a pool thread takes it never runs, so its listener is not
            // called; a running one is interrupted.
            future.cancel(true);
        }
    }

    @Override
    public void run() {
        listener.onResponse(send());
    }

    private HttpResponse send() {
        // With a null context the network check is skipped and the request is tried anyway.
        NetworkInfo network = context == null ? null : StringUtil.getActiveNetworkInfo(context);
        if (context != null && (network == null || !network.isConnected())) {
            return new HttpResponse(0, null, false, "no network connection");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpRequestConfig.timeoutMillis);
            connection.setReadTimeout(HttpRequestConfig.timeoutMillis);
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encode(params).getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, which may be null, and read then
            // returns null. A 404 thus gives status 404, the error body and the message HTTP 404,
            // with isSuccess false.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(status, read(in), false, "HTTP " + status);
        } catch (SocketTimeoutException e) {
            // Caught before the IOException branch because it is one. Only this case sets the
            // timeout flag, and the status is 0.
            return new HttpResponse(0, null, true, "timeout: " + e.getMessage());
        } catch (IOException | RuntimeException e) {
            return new HttpResponse(0, null, false, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Null or empty params give an empty body. {a: x y, b: null} gives a=x+y&b=, in the map's
     * iteration order, since URLEncoder writes a space as +.
     */
    static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return text.toString();
    }

    static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        // Closes the stream even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
