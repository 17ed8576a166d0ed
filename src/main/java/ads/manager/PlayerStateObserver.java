/*
 * Turns player status changes into core calls. NONE and ERROR mean playback stopped; any other
 * status, null included, means playback started.
 */
package ads.manager;

final class PlayerStateObserver implements PlayerStatusNotifier.PlayerStateListener {
    final AdSdkCore controller;

    PlayerStateObserver(AdSdkCore controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatusNotifier.PlayerStatus playerStatus) {
        if (PlayerStatusNotifier.PlayerStatus.NONE == playerStatus
                || PlayerStatusNotifier.PlayerStatus.ERROR == playerStatus) {
            controller.onPlaybackStopped();
        } else {
            controller.onPlaybackStarted();
        }
    }
}
