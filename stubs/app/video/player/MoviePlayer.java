// Stand-in for the video player library's movie player: a plain renderer with a clock. It plays
// every file as a clip of CLIP_MILLIS, moving the play position on the main thread every TICK_MILLIS
// and reporting prepare, start, pause, resume and the play time to its listener; at the end it runs
// its view's end step, which reports the finish. Its status goes to PlayerStatusNotifier as it goes.
// A missing movie file is reported as a player failure. It decodes and draws nothing.
package app.video.player;

import android.os.Handler;
import android.os.Looper;

import ads.manager.PlayerStatusNotifier;
import ads.manager.PlayerStatusNotifier.PlayerStatus;

import java.io.File;

public class MoviePlayer {
    public enum ClickType {
        CLICKABLE_EVENT
    }

    public enum ErrorCode {
        NETWORK_ERROR,
        MOVIE_PLAYER_ERROR,
        END_CARD_INVALID_URL,
        END_CARD_LOAD_ERROR,
        CLICKABLE_CARD_INVALID_URL,
        CLICKABLE_CARD_LOAD_ERROR,
        PRIVACY_CARD_INVALID_URL,
        PRIVACY_CARD_LOAD_ERROR,
        PLAY_STORE_LOAD_ERROR,
        UNEXPECTED_ERROR
    }

    public static final int CLIP_MILLIS = 10_000;
    static final int TICK_MILLIS = 250;

    private final File movieFile;
    private final Runnable ended;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private int position;
    private boolean started;
    private boolean playing;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(CLIP_MILLIS, position + TICK_MILLIS);
            if (listener != null) {
                listener.onChangedPlayTime(CLIP_MILLIS, position);
            }
            if (position >= CLIP_MILLIS) {
                stop();
                ended.run();
            } else if (playing) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    /** movieFile is null for HTML content, which plays on the same clock. ended runs at the end. */
    public MoviePlayer(File movieFile, boolean html, Runnable ended) {
        this.movieFile = html ? null : (movieFile == null ? new File("") : movieFile);
        this.ended = ended;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Starts once; later calls do nothing. */
    public void play() {
        if (started || listener == null) {
            return;
        }
        started = true;
        if (movieFile != null && !movieFile.isFile()) {
            PlayerStatusNotifier.notifyStatus(PlayerStatus.ERROR);
            listener.onFailure(ErrorCode.MOVIE_PLAYER_ERROR, "no movie file: " + movieFile);
            return;
        }
        PlayerStatusNotifier.notifyStatus(PlayerStatus.PREPARED);
        listener.onPrepared();
        start();
    }

    /** Plays the clip again from its start once it has ended. */
    public void replay() {
        if (finished && listener != null) {
            finished = false;
            position = 0;
            start();
        }
    }

    private void start() {
        listener.onStart();
        playing = true;
        PlayerStatusNotifier.notifyStatus(PlayerStatus.PLAYING);
        handler.postDelayed(tick, TICK_MILLIS);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            PlayerStatusNotifier.notifyStatus(PlayerStatus.NONE);
            listener.onPause();
        }
    }

    public void resume() {
        if (started && !playing && !finished && listener != null) {
            playing = true;
            PlayerStatusNotifier.notifyStatus(PlayerStatus.PLAYING);
            listener.onResume();
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    /** Ends the play at once, reporting nothing to the listener (the clip's end, or a skip). */
    public void stop() {
        playing = false;
        finished = true;
        handler.removeCallbacks(tick);
        PlayerStatusNotifier.notifyStatus(PlayerStatus.NONE);
    }

    public void click() {
        if (listener != null) {
            listener.onClicked(ClickType.CLICKABLE_EVENT);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(tick);
        listener = null;
        PlayerStatusNotifier.notifyStatus(PlayerStatus.NONE);
    }
}
