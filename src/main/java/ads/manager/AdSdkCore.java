package ads.manager;

import android.app.Activity;
import android.content.Context;

import ads.common.net.TrackingSender;
import ads.manager.listener.AdLoadListener;
import app.ad.listener.AdManagerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's controller: set up once with the app's activity and app key, it loads spots for the
 * listeners registered for them, holds the app's ads listener and host extras, and knows whether
 * an ad video is playing.
 */
public class AdSdkCore {
    private static class CoreHolder {
        private static final AdSdkCore instance = new AdSdkCore();
    }

    public static AdSdkCore getInstance() {
        return CoreHolder.instance;
    }

    /** One listener per spot, dropped after its result (LoadCallbackDispatcher). */
    final Map<String, AdLoadListener> loadCallbacks = new HashMap<>();
    final LoadCallbackDispatcher loadDispatcher = new LoadCallbackDispatcher(this);
    private final EventCallbackAdapter trackingEvents = new EventCallbackAdapter(this);
    private final PlayerStateObserver playerState = new PlayerStateObserver(this);

    private final HashMap<String, Object> extras = new HashMap<>();
    private String appKey;
    private Context context;
    private AdManagerListener adsListener;
    private boolean playing;

    private AdSdkCore() {
    }

    /**
     * Starts the SDK for this activity: foreground tracking, the tracking and player listeners,
     * and the advertising-id fetch.
     */
    public void setup(Activity activity, String appKey) {
        this.appKey = appKey;
        this.context = activity.getApplicationContext();
        TrackingSender.setEventListener(trackingEvents);
        PlayerStatusNotifier.setListener(playerState);

        AdManager.setActivity(activity);
        AdSdkContext.getInstance().init(activity);
        ForegroundTracker.getInstance().register();

        AdSdkManager.requestAdvertisingInfo();
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    /** Values the host app gives the SDK (engine, app name, ...), filled by the host. */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    /** Loads the spot; the listener hears its result once. */
    public void registerLoadCallback(String adSpotId, AdLoadListener listener) {
        loadCallbacks.put(adSpotId, listener);
        AdRepository.getInstance().load(adSpotId);
    }

    public void unregisterLoadCallback(String adSpotId) {
        loadCallbacks.remove(adSpotId);
    }

    public void setAdsListener(AdManagerListener listener) {
        adsListener = listener;
    }

    public AdManagerListener getAdsListener() {
        return adsListener;
    }

    public boolean hasAdsListener() {
        return adsListener != null;
    }

    public void removeListener(AdManagerListener listener) {
        if (adsListener == listener) {
            adsListener = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    void onPlaybackStarted() {
        playing = true;
        DebugLogger.log("playback started");
    }

    void onPlaybackStopped() {
        playing = false;
        DebugLogger.log("playback stopped");
    }
}
