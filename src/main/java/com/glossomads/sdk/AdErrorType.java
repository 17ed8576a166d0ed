package com.glossomads.sdk;

/**
 * The error codes the SDK reports to the app, and the app's sound setting.
 */
public class AdErrorType {
    public enum VideoErrorCode {
        NO_AD,
        NETWORK_TIMEOUT,
        VIDEO_PLAYER_ERROR
    }

    /** ENABLE and DISABLE set the ad's sound; OTHER leaves the player's own default. */
    public enum SoundSetting {
        ENABLE,
        DISABLE,
        OTHER
    }

    private static SoundSetting soundSetting = SoundSetting.OTHER;

    public static SoundSetting getSoundSetting() {
        return soundSetting;
    }

    /** The app's sound setting for the ads shown after it. */
    public static void setSoundSetting(SoundSetting setting) {
        soundSetting = setting;
    }
}
