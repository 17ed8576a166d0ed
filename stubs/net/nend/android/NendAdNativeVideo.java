package net.nend.android;

/**
 * Stand-in for the 6009 ad network SDK's native video ad (an ad SDK): the loaded ad's texts, its
 * video's orientation (1 portrait, 2 landscape) and length, the sound setting of full screen play.
 */
public class NendAdNativeVideo {
    public enum VideoClickOption {
        FullScreen(0),
        LP(1);

        private final int value;

        VideoClickOption(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    private final String titleText;
    private final String descriptionText;
    private final int videoOrientation;
    private final long durationMillis;
    private boolean mutePlayingFullscreen = true;
    private boolean active = true;

    NendAdNativeVideo(String titleText, String descriptionText, int videoOrientation, long durationMillis) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.videoOrientation = videoOrientation;
        this.durationMillis = durationMillis;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public boolean hasVideo() {
        return durationMillis > 0;
    }

    long getDurationMillis() {
        return durationMillis;
    }

    public void setMutePlayingFullscreen(boolean mute) {
        mutePlayingFullscreen = mute;
    }

    public void deactivate() {
        active = false;
    }

    boolean isActive() {
        return active;
    }
}
