package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

/**
 * Stand-in for the movie ad SDK's interstitial movie (an ad service). Its load, play and answers
 * are MovieAd's; this class names the listener and the record the listener is handed.
 */
public class AdfurikunMovieInter extends MovieAd<MovieInterData> {
    public AdfurikunMovieInter(String appId, Activity activity) {
        super(appId, activity, MovieInterData::new);
    }

    public void setAdfurikunMovieInterListener(AdfurikunMovieInterListener listener) {
        this.listener = listener;
    }
}
