package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK core's test mode settings (an ad service): whether the app asks
 * for test ads, and the hash by which ad network 6016 knows this device as a test device.
 */
public class TestModeInfo {
    private static boolean sTestMode;
    private static String sFanHash = "";

    public static boolean isTestMode() {
        return sTestMode;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static String getFanHash() {
        return sFanHash;
    }

    public static void setFanHash(String fanHash) {
        sFanHash = fanHash;
    }
}
