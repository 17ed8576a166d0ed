/*
 * Runs AdLoader for one spot at a time and stores whichever listener callback fired. The first
 * test checks the parsed response and the form parameters the server received. The second checks
 * the failure reason and timeout flag for four cases in turn: an error status, a body that cannot
 * be parsed, a socket that never answers and a port that refuses the connection.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.common.http.HttpRequestConfig;
import ads.manager.config.AdUrls;
import ads.manager.model.AdRequestInfo;
import ads.manager.model.AdResponse;
import app.ad.model.AdFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest extends AdTestSupport implements AdLoader.AdLoadListener {
    /**
     * Both callbacks set loadedId, so a non-null value marks the end of a load; timeout stays null
     * after a success.
     */
    private String loadedId;
    private AdResponse response;
    private String failure;
    private Boolean timeout;

    @After
    public void tearDown() {
        // Puts back the 10 s timeout that the silent-socket case lowers, so later tests do not
        // inherit 300 ms.
        HttpRequestConfig.timeoutMillis = 10_000;
    }

    private void load(String spot) {
        // Cleared before each load so that waitFor sees this load's outcome and not the last
        // one's.
        loadedId = null;
        failure = null;
        timeout = null;
        AdLoader loader = new AdLoader(new AdRequestInfo(spot));
        loader.setListener(this);
        loader.startLoad();
        waitFor(() -> loadedId != null);
    }

    public void onAdLoaded(String adId, AdResponse adResponse) {
        loadedId = adId;
        response = adResponse;
    }

    public void onAdLoadFailed(String adId, String reason, boolean isTimeout) {
        loadedId = adId;
        failure = reason;
        timeout = isTimeout;
    }

    @Test
    public void postsTheRequestAndParsesTheAnswer() {
        load("native-1");

        assertEquals("native-1", loadedId);
        assertNull(failure);
        assertEquals(AdFormat.FEED, response.getAds().get(0).getFormat());
        assertEquals(server.getUrl() + "/media/clip.mp4", response.getAds().get(0).getMediaUrl());
        // The first request's parameters, as the server read them.
        Map<String, String> params = server.getRequests().get(0);
        assertEquals("native-1", params.get("spot_id"));
        assertEquals("app-key", params.get("app_key"));
        assertEquals("Android", params.get("os"));
        // The advertising id is sent as adv_id.
        assertEquals(AdSdkManager.getAdvertisingId(), params.get("adv_id"));
    }

    @Test
    public void errorStatusUnparsableBodyTimeoutAndRefusalFailWithTheirMessages() throws Exception {
        load("unknown");
        // The unknown spot gets an error status; the reason is the text no ad and the flag is not
        // a timeout.
        assertEquals("no ad", failure);
        assertEquals(false, timeout);

        load("broken");
        // The broken spot's body fails to parse, and the parser's message becomes the reason.
        assertTrue(failure, failure.contains("Unterminated"));
        assertEquals(false, timeout);

        // Port 0 picks a free port; the socket never accepts, so the connect can succeed but no
        // answer comes, and the 300 ms timeout fires.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AdUrls.setServerUrl("http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort());
            HttpRequestConfig.timeoutMillis = 300;
            load("native-1");
        }
        assertEquals(true, timeout);
        assertTrue(failure, failure.startsWith("timeout"));

        // the closed port refuses: no body, and the transport's message stays
        load("native-1");
        // The flag stays false even though no answer came, and the reason keeps the
        // ConnectException text.
        assertEquals(false, timeout);
        assertTrue(failure, failure.contains("ConnectException"));
    }
}
