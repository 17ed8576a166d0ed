/*
 * Runs as a JUnit test under Robolectric. It starts a local ad server from a resource folder,
 * points the SDK at it, and sets the SDK up on a game activity. It then goes through a native slot
 * and a rewarded ad, in that order. Every listener callback goes through hear, which records and
 * prints it, and waitForNews polls until that record reaches a given size, so each step waits for
 * the callback it depends on. Playback time is given by moving the main looper's clock rather than
 * by sleeping, and at the end the server's requests and hits are printed.
 */
package ads.manager;

import android.view.View;

import ads.manager.config.AdUrls;
import ads.manager.listener.AdLoadListener;
import ads.manager.listener.AdNativeListener;
import ads.server.LocalAdServer;
import app.ad.callback.AdVideoCallback;
import app.ad.model.AdFormat;
import app.ad.player.SugarAdView;
import com.dorsatro.secretmessage.GameActivity;
import com.glossomads.sdk.AdErrorType;
import com.glossomads.sdk.AdRequestCallback;
import com.glossomads.sdk.NativeAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sets the ad SDK up in the app (Robolectric) against the stand-in ad server on this machine,
 * drives a native slot and a rewarded full-screen ad, and prints what the app's listeners heard
 * and what the server recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * Every callback the app receives, in order of arrival. Its size is the progress counter that
     * waitForNews compares against, so entries are only ever appended.
     */
    private final List<String> heard = new ArrayList<>();

    private void hear(String what) {
        heard.add(what);
        System.out.println("app heard: " + what);
    }

    /** Runs the main thread's tasks until the app heard something new. */
    private void waitForNews(int count) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, so it gives up after roughly 10 s of real
        // time and returns without error. count is a total size of heard, not a number of new
        // entries, which is why callers pass heard.size() + 1.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        LocalAdServer server = new LocalAdServer(new File("src/test/resources/ads"));
        // Set before the SDK is set up, so the URL is already in place when setup runs.
        AdUrls.setServerUrl(server.getUrl());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdSdkCore.getInstance().setup(activity, "example-app-key");
        AdSdkCore.getInstance().setAdsListener(reward -> hear("ads listener: " + reward));

        // a native slot: load it, show its view on the screen, let it play
        AdController slot = new AdController(activity, "native-1");
        slot.setAdListener(new AdNativeListener() {
            public void onGlossomAdsLoadFinish(NativeAdInfo adInfo) { hear("native loaded: " + adInfo); }
            public void onGlossomAdsError(AdErrorType.VideoErrorCode errorCode) { hear("native error: " + errorCode); }
            public void onGlossomAdsVideoStart(String adKey) { hear("native video start: " + adKey); }
            public void onGlossomAdsVideoFinish(String adKey) { hear("native video finish: " + adKey); }
        });
        slot.requestLoad();
        // heard is still empty here, so a count of 1 waits for the slot's first callback, either a
        // load finish or an error. createAdView runs only after that.
        waitForNews(1);
        slot.createAdView(320, 180);
        activity.setContentView(slot.getView());
        // Moves the main looper's clock 11 s ahead and runs what falls due. This is the time the
        // native video gets to play before the slot is released.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        slot.release();

        // a rewarded full-screen ad: load, check, start its session, play it to the end, close it
        // with the view's Close button
        AdSdkCore.getInstance().registerLoadCallback("reward-1", new AdLoadListener() {
            public void onGlossomAdsLoadSuccess(String adSpotId) { hear("loaded: " + adSpotId); }
            public void onGlossomAdsLoadFail(String adSpotId, AdErrorType.VideoErrorCode errorCode) { hear("load failed: " + errorCode); }
        });
        // Waits for one callback beyond those the native slot left in heard, which is the load
        // success or failure of reward-1.
        waitForNews(heard.size() + 1);
        // When the ad cannot play, the whole full-screen part is skipped and the run goes straight
        // on to the server's records.
        if (AdManager.canPlay("reward-1", AdFormat.REWARD)) {
            // startSession must come before the view is built, because SugarAdView is given the
            // session that AdManager.getAdSession returns.
            AdManager.startSession("reward-1", AdRepository.getAd("reward-1", AdFormat.REWARD), new AdVideoCallback() {
                public void onGlossomAdsVideoStart(String adId) { hear("video start: " + adId); }
                public void onGlossomAdsVideoPause(String adId) { hear("video pause: " + adId); }
                public void onGlossomAdsVideoResume(String adId) { hear("video resume: " + adId); }
                public void onGlossomAdsVideoSkip(String adId) { hear("video skip: " + adId); }
                public void onGlossomAdsVideoClick(String adId) { hear("video click: " + adId); }
                public void onGlossomAdsVideoFinish(String adId, boolean isFinished) { hear("video finish: " + adId + " " + isFinished); }
                public void onGlossomAdsVideoClose(String adId) { hear("video close: " + adId); }
                public void onGlossomAdsVideoPlayError(String adId, AdErrorType.VideoErrorCode code) { hear("video error: " + code); }
            }, com.glossomads.sdk.AdOptions.MIDDLE, AdRequestCallback.MIDDLE);
            SugarAdView ad = new SugarAdView(activity, AdManager.getAdSession());
            ad.prepare();
            ad.startAd();
            // The 3 s and then 8 s of looper time split the same 11 s, so isPlaying is read once
            // during playback and once after it.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("core isPlaying while the video plays: " + AdSdkCore.getInstance().isPlaying());
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            System.out.println("core isPlaying after its end: " + AdSdkCore.getInstance().isPlaying());
            ArrayList<View> close = new ArrayList<>();
            // findViewsWithText collects the views whose text contains Close. If none is found,
            // close.get(0) throws IndexOutOfBoundsException and the test fails.
            ad.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
            close.get(0).performClick();
            ad.release();
        }

        // Waits on the server, with the arguments 6 and 5000, before reading its lists, since
        // tracking hits may arrive from other threads after the callbacks.
        server.awaitHits(6, 5000);
        for (Object request : server.getRequests()) {
            System.out.println("server got ad request: " + request);
        }
        for (String hit : server.getHits()) {
            System.out.println("server got tracking hit: " + hit);
        }
        // Stopped last, after both lists have been printed.
        server.stop();
    }
}
