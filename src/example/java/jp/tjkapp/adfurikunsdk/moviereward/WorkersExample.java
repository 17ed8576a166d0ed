/*
 * Each worker gets its settings as a Bundle of string pairs built by extras. All three report
 * through the one shared PRINTER listener, which prints each event with the worker's key. Time
 * passes only through advance, which runs the main-looper tasks due within a span, so each wait
 * sets how long a worker has to load or play. Views a worker returns are added to the activity's
 * content frame, so they are attached before they are clicked or measured.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretmessage.GameActivity;

import net.nend.android.NendAdNativeVideoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Does the mediation host's part for each of the three workers in a host (Robolectric): extras
 * in, initWorker, preload, isPrepared, play, destroy; and prints what each worker reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersExample {
    /**
     * Shared by all three workers; the key argument tells them apart in the output.
     */
    private static final WorkerListener PRINTER = new WorkerListener() {
        public void onLoadSuccess(String key, Object adInfo) {
            String info = "";
            // Only banner and native movie infos add detail. Any other type, or null, leaves info
            // empty, so just the success itself is printed.
            if (adInfo instanceof AdfurikunBannerAdInfo) {
                info = " placement " + ((AdfurikunBannerAdInfo) adInfo).getPlacementId();
            } else if (adInfo instanceof AdfurikunMovieNativeAdInfo) {
                AdfurikunMovieNativeAdInfo nativeInfo = (AdfurikunMovieNativeAdInfo) adInfo;
                info = " \"" + nativeInfo.getTitle() + "\" / \"" + nativeInfo.getDescription() + "\"";
            }
            System.out.println(key + " reported: load success" + info);
        }
        public void onLoadFail(String key, int errorCode) { System.out.println(key + " reported: load fail " + errorCode); }
        public void onStart(String key) { System.out.println(key + " reported: start"); }
        public void onImpression(String key) { System.out.println(key + " reported: impression"); }
        public void onFinish(String key, boolean completed) { System.out.println(key + " reported: finish, completed " + completed); }
        public void onClick(String key) { System.out.println(key + " reported: click"); }
        public void onClose(String key) { System.out.println(key + " reported: close"); }
        public void onError(String key, int code, String message, AdfurikunMovieError error) {
            System.out.println(key + " reported: error " + code + " " + message);
        }
    };

    /**
     * Reads keyValues as key, value pairs: extras("a", "1", "b", "2") holds a=1 and b=2. An odd
     * count makes the last key read past the array, which throws ArrayIndexOutOfBoundsException.
     */
    private static Bundle extras(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    private static void advance(long millis) {
        // Runs the main looper's tasks due within the span and moves its clock on; it does not
        // sleep in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup screen = activity.findViewById(android.R.id.content);

        // worker 6016, rewarded video
        AdNetworkWorker_6016 movie = new AdNetworkWorker_6016();
        movie.setUp(activity, extras("placement_id", "REWARD_PLACEMENT"), true, PRINTER);
        movie.initWorker();
        movie.preload();
        advance(100);
        // Printed after 100 ms of looper time, which is the only wait between preload and this
        // check.
        System.out.println("6016 isPrepared: " + movie.isPrepared());
        movie.play();
        advance(100);
        movie.destroy();

        // worker 6001, banner: the first preload waits for the SDK's init, the next one loads
        BannerWorker_6001 banner = new BannerWorker_6001();
        banner.setUp(activity, extras("game_id", "GAME", "placement_id", "BANNER_PLACEMENT"), false, PRINTER);
        banner.initWorker();
        banner.preload();
        advance(3000);
        banner.preload();
        advance(100);
        System.out.println("6001 isPrepared: " + banner.isPrepared());
        banner.play();
        View bannerView = banner.getNativeAdView();
        // Added to the content frame before performClick, so the click goes to a view attached to
        // the activity.
        screen.addView(bannerView);
        bannerView.performClick();
        banner.destroy();

        // worker 6009, native video: the ad server has an ad for spot 1001
        NendAdNativeVideoLoader.putServerAd(1001, "A new game", "Play it today", 2, 15000);
        NativeAdWorker_6009 nativeAd = new NativeAdWorker_6009();
        nativeAd.setUp(activity, extras("api_key", "API_KEY", "adspot_id", "1001"), PRINTER);
        nativeAd.initWorker();
        nativeAd.preload();
        advance(100);
        System.out.println("6009 isPrepared: " + nativeAd.isPrepared());
        // setup is given 640 by 640 before the view is fetched. The print below shows the size the
        // media view has after 15 s.
        nativeAd.setup(640, 640);
        View media = nativeAd.getNativeAdView();
        screen.addView(media);
        advance(15000);
        // addView gives a view default layout params when it has none, so getLayoutParams is not
        // null here.
        System.out.println("6009 media view: " + media.getLayoutParams().width + "x" + media.getLayoutParams().height);
        nativeAd.destroy();
    }
}
