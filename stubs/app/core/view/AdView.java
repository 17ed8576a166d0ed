// Stand-in for the video player library's ad view: a plain view that holds a MoviePlayer for its
// settings' movie file (or HTML page), forwards play, pause and resume to it, reports a tap on it
// as a click, and sizes itself. It draws nothing.
package app.core.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.video.player.MoviePlayer;
import app.video.player.PlayerListener;

public class AdView extends FrameLayout {
    private final MoviePlayer player;
    private boolean soundOn = true;

    public AdView(Activity activity, AdViewSettings settings) {
        super(activity);
        player = new MoviePlayer(settings.movieFile, AdViewSettings.ContentType.HTML == settings.contentType);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.click();
            }
        });
    }

    public void setAdViewListener(PlayerListener listener) { player.setListener(listener); }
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
