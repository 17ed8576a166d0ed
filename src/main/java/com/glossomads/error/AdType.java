package com.glossomads.error;

/**
 * An ad error with its code. Unchecked, so it can leave the player and cache code unannounced;
 * getMessage carries the description, or the code's name when none was given.
 */
public class AdType extends RuntimeException {
    public static final int INVALID_FILE = 1;
    public static final int INVALID_VIDEO = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int MOVIE_PLAYER_ERROR = 4;
    public static final int END_CARD_INVALID_URL = 5;
    public static final int END_CARD_LOAD_ERROR = 6;
    public static final int CLICKABLE_CARD_INVALID_URL = 7;
    public static final int CLICKABLE_CARD_LOAD_ERROR = 8;
    public static final int PRIVACY_CARD_INVALID_URL = 9;
    public static final int PRIVACY_CARD_LOAD_ERROR = 10;
    public static final int PLAY_STORE_LOAD_ERROR = 11;
    public static final int UNEXPECTED_ERROR = 12;
    /** The app asked the ad to close before it ended. */
    public static final int CLOSE_REQUESTED = 13;

    private static final String[] NAMES = {"", "invalid file", "invalid video", "network error",
            "movie player error", "end card invalid url", "end card load error",
            "clickable card invalid url", "clickable card load error", "privacy card invalid url",
            "privacy card load error", "play store load error", "unexpected error", "close requested"};

    private final int code;

    public AdType(int code) {
        this(code, null);
    }

    public AdType(int code, String desc) {
        super(desc != null ? desc : (code > 0 && code < NAMES.length ? NAMES[code] : "error " + code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
