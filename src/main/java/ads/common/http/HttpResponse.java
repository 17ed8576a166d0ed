package ads.common.http;

/**
 * How a request ended: the status and body, or the transport's error message.
 */
public class HttpResponse {
    private final int status;
    private final String body;
    private final boolean timeout;
    private final String errorMessage;

    HttpResponse(int status, String body, boolean timeout, String errorMessage) {
        this.status = status;
        this.body = body;
        this.timeout = timeout;
        this.errorMessage = errorMessage;
    }

    /** A 2xx status. */
    public boolean isSuccess() { return status >= 200 && status < 300; }
    public boolean isTimeout() { return timeout; }
    public String getBody() { return body; }
    public String getErrorMessage() { return errorMessage; }
}
