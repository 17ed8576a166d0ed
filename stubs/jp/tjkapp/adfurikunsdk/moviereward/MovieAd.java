package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the movie ad SDK's movie ad (an ad service), the part that rewarded and
 * interstitial movies share. A load answers through the listener after LOAD_MILLIS: an ad for a
 * unit id it is given, a failure for an empty id, with no activity, or while the device is
 * offline. A play of the loaded ad starts at once and finishes and closes after MOVIE_MILLIS; with
 * no ad loaded it fails. While the activity is paused or stopped the answers wait for it to come
 * back; once destroyed, none is given.
 */
abstract class MovieAd<D> {
    private static final long LOAD_MILLIS = 1000;
    private static final long MOVIE_MILLIS = 15000;

    private final String appId;
    private final Activity activity;
    private final Supplier<D> newData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    MovieAdListener<D> listener;
    private boolean loaded;
    private boolean paused;
    private boolean stopped;
    private boolean destroyed;

    MovieAd(String appId, Activity activity, Supplier<D> newData) {
        this.appId = appId;
        this.activity = activity;
        this.newData = newData;
    }

    public void load() {
        final boolean filled = appId != null && !appId.isEmpty() && isOnline();
        answer(LOAD_MILLIS, () -> {
            loaded = filled;
            if (filled) listener.onPrepareSuccess();
            else listener.onPrepareFailure(new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD));
        });
    }

    public void play() {
        final D data = newData.get();
        if (!loaded) {
            answer(0, () -> listener.onFailedPlaying(data));
            return;
        }
        loaded = false;
        answer(0, () -> listener.onStartPlaying(data));
        answer(MOVIE_MILLIS, () -> {
            listener.onFinishedPlaying(data);
            listener.onAdClose(data);
        });
    }

    public void onStart() {
        stopped = false;
        deliverWaiting();
    }

    public void onResume() {
        paused = false;
        deliverWaiting();
    }

    public void onPause() {
        paused = true;
    }

    public void onStop() {
        stopped = true;
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    private boolean isOnline() {
        if (activity == null) return false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives an answer after delayMillis, or when the activity comes back if it is away then.
     */
    private void answer(long delayMillis, Runnable event) {
        handler.postDelayed(() -> {
            if (destroyed || listener == null) return;
            if (paused || stopped) waiting.add(event);
            else event.run();
        }, delayMillis);
    }

    private void deliverWaiting() {
        if (paused || stopped) return;
        List<Runnable> events = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable event : events) answer(0, event);
    }
}
