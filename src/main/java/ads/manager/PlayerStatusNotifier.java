package ads.manager;

/**
 * Passes the player's status on to the one listener set (the SDK core's PlayerStateObserver).
 */
public class PlayerStatusNotifier {
    public enum PlayerStatus {
        NONE,
        PREPARED,
        PLAYING,
        ERROR
    }

    interface PlayerStateListener {
        void onPlayerStatusChanged(PlayerStatus playerStatus);
    }

    private static PlayerStateListener listener;

    static void setListener(PlayerStateListener stateListener) {
        listener = stateListener;
    }

    public static void notifyStatus(PlayerStatus status) {
        if (listener != null) {
            listener.onPlayerStatusChanged(status);
        }
    }
}
