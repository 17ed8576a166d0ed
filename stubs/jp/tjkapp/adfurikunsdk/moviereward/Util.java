package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK core's helpers (an ad service): the test mode setting and the
 * largest 16:9 or 9:16 size that fits in a given width and height.
 */
public class Util {
    public static boolean isTestMode() {
        return TestModeInfo.isTestMode();
    }

    public static int[] convertNativeAdSize16_9(int width, int height) {
        return fit(width, height, 16, 9);
    }

    public static int[] convertNativeAdSize9_16(int width, int height) {
        return fit(width, height, 9, 16);
    }

    private static int[] fit(int width, int height, int ratioW, int ratioH) {
        if ((long) width * ratioH <= (long) height * ratioW) {
            return new int[]{width, width * ratioH / ratioW};
        }
        return new int[]{height * ratioW / ratioH, height};
    }
}
