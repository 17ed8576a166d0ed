package ads.manager;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's hold on the app: its activity, whether setup ran, and the network watch, which runs
 * while the app is in the foreground. Coming back online refreshes the loaded ads.
 */
public class AdSdkContext implements NetworkReceiver.NetworkChangeListener {
    private static class ContextHolder {
        private static final AdSdkContext instance = new AdSdkContext();
    }

    public static AdSdkContext getInstance() {
        return ContextHolder.instance;
    }

    public static boolean isInitialized() {
        return getInstance().activity != null;
    }

    private Activity activity;
    private Context appContext;
    private NetworkReceiver networkReceiver;
    private boolean receiverRegistered;

    private AdSdkContext() {
    }

    void init(Activity activity) {
        // The receiver of an earlier setup is unregistered before a new one is made.
        if (receiverRegistered) {
            onBackground();
        }
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        networkReceiver = new NetworkReceiver();
        networkReceiver.setListener(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public void onForeground() {
        if (appContext != null && !receiverRegistered) {
            appContext.registerReceiver(networkReceiver, NetworkReceiver.connectivityFilter);
            receiverRegistered = true;
        }
    }

    public void onBackground() {
        if (receiverRegistered) {
            appContext.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onNetworkTypeChanged(NetworkReceiver.NetworkType type) {
        DebugLogger.log("network " + type);
        if (NetworkReceiver.NetworkType.WIFI == type || NetworkReceiver.NetworkType.MOBILE == type) {
            AdRepository.getInstance().refresh();
        }
    }
}
