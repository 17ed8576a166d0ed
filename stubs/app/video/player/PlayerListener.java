// Stand-in for the video player library's listener interface: what its player reports.
package app.video.player;

public interface PlayerListener {
    void onPrepared();
    void onStart();
    void onPause();
    void onResume();
    void onSkip();
    void onReplay();
    void onFinish(boolean isEndCardVisible);
    void onClose(boolean finished);
    void onClicked(MoviePlayer.ClickType clickType);
    void onChangedPlayTime(int duration, int position);
    void onSoundChange(boolean isMuted);
    void onFailure(MoviePlayer.ErrorCode error, String errorMsg);
}
