/*
 * Sends one POST ad request built from an AdRequestInfo and turns the HTTP result into exactly one
 * success or failure callback. startLoad builds the request from the current activity, the ad
 * request URL and the request parameters. The response comes back through onResponse, which parses
 * the body into an AdResponse. Both outcomes pass the ad id to the listener, and nothing is
 * reported while no listener is set. A thread-limit failure is reported from inside startLoad, so
 * setListener has to be called before startLoad.
 */
package ads.manager;

import org.json.JSONException;

import ads.common.http.HttpRequest;
import ads.common.http.HttpRequestConfig;
import ads.common.http.HttpResponse;
import ads.common.util.StringUtil;
import ads.manager.config.AdUrls;
import ads.manager.model.AdRequestInfo;
import ads.manager.model.AdResponse;
import com.glossomads.common.AdException;

public class AdLoader implements HttpRequestConfig.HttpResponseListener {
    private AdLoadListener listener;
    private AdRequestInfo requestInfo;

    public AdLoader(AdRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void startLoad() {
        HttpRequest httpRequest = new HttpRequest(
                AdSdkContext.getInstance().getActivity(),
                this,
                AdUrls.getAdRequestUrl(),
                HttpRequestConfig.HttpMethod.POST,
                requestInfo.getParams());

        // When execute returns false the request never started, so it is cancelled and reported as
        // a non-timeout failure, and no request is logged.
        if (!httpRequest.execute()) {
            // スレッドプールの実行制限数超えた場合
            httpRequest.cancel();
            notifyFailure(false, "loader failed "
                    + " (reason = The number of threads exceeded the restriction value.)");
        } else {
            // Only requests that actually started get logged, with their parameters.
            AdEventLogger.logRequest(requestInfo.getParams().toString());
        }
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        // handle HttpResponse
        String errorMessage = null;
        AdResponse adResponse = null;

        // If parsing fails, adResponse stays null and the exception message becomes the failure
        // reason.
        if (!httpResponse.isTimeout() && httpResponse.isSuccess()) {
            try {
                // パースしてみる
                adResponse = new AdResponse(httpResponse.getBody());
            } catch (AdException e) {
                errorMessage = e.getMessage();
            } catch (JSONException e) {
                errorMessage = e.getMessage();
            }

            if (adResponse == null) {
                notifyFailure(false, errorMessage);
            } else {
                notifySuccess(adResponse);
            }
            // This return keeps the success path away from the shared failure call at the end.
            return;
        } else {
            // On a timeout the HTTP layer's message is used and the body is not parsed.
            if (httpResponse.isTimeout()) {
                errorMessage = httpResponse.getErrorMessage();

            } else {
                // The body of a failed response is still parsed, so a status string sent by the
                // server can become the reason. An empty status falls back to the HTTP error
                // message.
                try {
                    // パースしてみる
                    adResponse = new AdResponse(httpResponse.getBody());
                    if (!adResponse.getStatus().equals("")) {
                        DebugLogger.log(adResponse.getStatus());
                    }

                    // ステータス文字列が解析できない場合は通信エラーなので、テキストメッセージを入れる
                    if (StringUtil.isEmpty(adResponse.getStatus())) {
                        errorMessage = httpResponse.getErrorMessage();

                    } else {
                        errorMessage = adResponse.getStatus();
                    }

                } catch (AdException e) {
                    errorMessage = e.getMessage();
                } catch (JSONException e) {
                    errorMessage = e.getMessage();
                }
            }
        }
        // isTimeout is passed on so the listener can tell a timeout apart from other failures.
        notifyFailure(httpResponse.isTimeout(), errorMessage);
    }

    private void notifySuccess(AdResponse adResponse) {
        if (listener != null) {
            this.listener.onAdLoaded(requestInfo.getAdId(), adResponse);
        }
    }

    private void notifyFailure(boolean isTimeout, String message) {
        if (this.listener != null) {
            this.listener.onAdLoadFailed(requestInfo.getAdId(), message, isTimeout);
        }
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public static interface AdLoadListener {
        void onAdLoaded(String adId, AdResponse adResponse);
        void onAdLoadFailed(String adId, String reason, boolean isTimeout);
    }
}
