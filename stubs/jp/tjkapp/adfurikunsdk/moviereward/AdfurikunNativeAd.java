package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the movie ad SDK's native ad (an ad service): a view of the given size in pixels
 * that plays the loaded ad's movie. A load answers through the load listener after LOAD_MILLIS:
 * an ad for a unit id it is given, a failure for an empty id or while the device is offline; a new
 * load ends the movie on screen. The movie keeps the screen on while it plays. While paused, the
 * movie stops and the answers wait for resume; once removed, the view leaves its parent and no
 * answer is given.
 */
public class AdfurikunNativeAd {
    private static final long LOAD_MILLIS = 1000;

    private final Activity activity;
    private final String appId;
    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private AdfurikunNativeAdLoadListener listener;
    private boolean loaded;
    private boolean playing;
    private boolean paused;
    private boolean removed;

    public AdfurikunNativeAd(Activity activity, String appId, int width, int height) {
        this.activity = activity;
        this.appId = appId;
        view = new FrameLayout(activity);
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
    }

    public void setAdfurikunNativeAdLoadListener(AdfurikunNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public FrameLayout getNativeAdView() {
        return view;
    }

    public void load() {
        loaded = false;
        setPlaying(false);
        final boolean filled = appId != null && !appId.isEmpty() && isOnline();
        answer(() -> {
            loaded = filled;
            if (filled) listener.onNativeAdLoadFinish(new AdfurikunNativeAdInfo(), appId);
            else listener.onNativeAdLoadError(new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), appId);
        });
    }

    /**
     * Plays the loaded ad's movie; with none loaded there is nothing to play.
     */
    public void play() {
        if (loaded && !removed) setPlaying(true);
    }

    public void pause() {
        paused = true;
        view.setKeepScreenOn(false);
    }

    public void resume() {
        paused = false;
        view.setKeepScreenOn(playing);
        List<Runnable> events = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable event : events) handler.post(event);
    }

    public void remove() {
        removed = true;
        setPlaying(false);
        waiting.clear();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        view.setKeepScreenOn(playing && !paused);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void answer(Runnable event) {
        handler.postDelayed(() -> {
            if (removed || listener == null) return;
            if (paused) waiting.add(event);
            else event.run();
        }, LOAD_MILLIS);
    }
}
