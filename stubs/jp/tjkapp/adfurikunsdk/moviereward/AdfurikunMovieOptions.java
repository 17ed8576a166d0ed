package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK's options (an ad service), set by the app: the user's GDPR
 * consent and the sound of full screen play (null: not set, each network's own default).
 */
public class AdfurikunMovieOptions {
    private static Boolean sGdprConsent;
    private static AdfurikunSdk.Sound sSound;

    public static Boolean getGdprConsent() {
        return sGdprConsent;
    }

    public static void setGdprConsent(Boolean gdprConsent) {
        sGdprConsent = gdprConsent;
    }

    // sound setting
    public static AdfurikunSdk.Sound d() {
        return sSound;
    }

    public static void setSound(AdfurikunSdk.Sound sound) {
        sSound = sound;
    }
}
