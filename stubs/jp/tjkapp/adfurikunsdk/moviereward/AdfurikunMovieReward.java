package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

/**
 * Stand-in for the movie ad SDK's rewarded movie (an ad service). Its load, play and answers
 * are MovieAd's; this class names the listener and the record the listener is handed.
 */
public class AdfurikunMovieReward extends MovieAd<MovieRewardData> {
    public AdfurikunMovieReward(String appId, Activity activity) {
        super(appId, activity, MovieRewardData::new);
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }
}
