package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 6009 ad network SDK's native video loader (an ad SDK) and its ad server: the ads
 * the server has are put in per ad spot; a load answers on the main thread with a new ad of the
 * spot, or a failure when the api key is empty or the spot has no ad.
 */
public class NendAdNativeVideoLoader {
    public interface Callback {
        void onSuccess(NendAdNativeVideo nendAdNativeVideo);

        void onFailure(int errorCode);
    }

    public static final int ERROR_NO_AD = 204;
    private static final Map<Integer, Object[]> serverAds = new HashMap<>();

    private final int spotId;
    private final String apiKey;
    private boolean released;

    public NendAdNativeVideoLoader(Context context, int spotId, String apiKey,
                                   NendAdNativeVideo.VideoClickOption clickOption) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    /**
     * The server's ad for a spot (durationMillis 0: an ad without video)
     */
    public static void putServerAd(int spotId, String title, String description, int orientation,
                                   long durationMillis) {
        serverAds.put(spotId, new Object[]{title, description, orientation, durationMillis});
    }

    public void loadAd(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) {
                return;
            }
            Object[] ad = serverAds.get(spotId);
            if (apiKey == null || apiKey.trim().isEmpty() || ad == null) {
                callback.onFailure(ERROR_NO_AD);
                return;
            }
            callback.onSuccess(new NendAdNativeVideo((String) ad[0], (String) ad[1], (Integer) ad[2], (Long) ad[3]));
        });
    }

    public void releaseLoader() {
        released = true;
    }
}
