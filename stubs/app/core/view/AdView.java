// Stand-in for the video player library's ad view: a plain view that holds a MoviePlayer for its
// settings' movie file (or HTML page), forwards play, pause and resume to it, reports a tap on it
// as a click, and sizes itself. Its controls are plain buttons, each a word with no art, that
// report to its listener: "Skip" while the skip content is skippable, "Close" when closeable or
// after the end, "Replay" on the end card at the end, and "Sound". It draws nothing else.
package app.core.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.video.player.MoviePlayer;
import app.video.player.PlayerListener;

public class AdView extends FrameLayout {
    private final MoviePlayer player;
    private final Button skip;
    private final Button close;
    private final Button replay;
    private PlayerListener listener;
    private boolean endCard;
    private boolean finished;
    private boolean soundOn = true;

    public AdView(Activity activity, AdViewSettings settings) {
        super(activity);
        player = new MoviePlayer(settings.movieFile, AdViewSettings.ContentType.HTML == settings.contentType, () -> {
            finished = true;
            listener.onFinish(endCard);
            showEnd();
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.click();
            }
        });
        boolean skippable = false;
        boolean closeable = false;
        for (Object content : settings.contents) {
            if (content instanceof SkipButtonContent) {
                skippable = ((SkipButtonContent) content).skippable;
                closeable = ((SkipButtonContent) content).closeable;
            }
            endCard |= content instanceof EndCardContent;
        }
        skip = addButton("Skip", Gravity.BOTTOM | Gravity.RIGHT, skippable, view -> {
            listener.onSkip();
            player.stop();
            showEnd();
        });
        close = addButton("Close", Gravity.TOP | Gravity.RIGHT, closeable, view -> listener.onClose(finished));
        replay = addButton("Replay", Gravity.CENTER, false, view -> {
            view.setVisibility(GONE);
            listener.onReplay();
            player.replay();
        });
        addButton("Sound", Gravity.BOTTOM | Gravity.LEFT, true, view -> {
            soundOn = !soundOn;
            listener.onSoundChange(!soundOn);
        });
    }

    private Button addButton(String word, int gravity, boolean shown, View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setVisibility(shown ? VISIBLE : GONE);
        button.setOnClickListener(onClick);
        addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** At the end of the clip, or on a skip: Close, and Replay on an end card. */
    private void showEnd() {
        skip.setVisibility(GONE);
        close.setVisibility(VISIBLE);
        replay.setVisibility(endCard ? VISIBLE : GONE);
    }

    public void setAdViewListener(PlayerListener listener) {
        this.listener = listener;
        player.setListener(listener);
    }
    public void setSoundState(boolean soundOn) { this.soundOn = soundOn; }
    public void play() { player.play(); }
    public void pause() { player.pause(); }
    public void resume() { player.resume(); }
    public int getPlayTime() { return player.getPosition(); }
    public void setStartPlayPosition(int position) { player.setPosition(position); }
    public void updateLayoutSize(int width, int height) { setLayoutParams(new FrameLayout.LayoutParams(width, height)); }
    public void changeSize(int width, int height) { updateLayoutSize(width, height); }
    public void release() { player.release(); }
}
