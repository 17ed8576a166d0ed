/*
 * Checks the SDK's environment helpers under Robolectric. The first test covers the version code,
 * the app name and its override from the core's extras, ad id registration, and orientation
 * requests. The second checks that the foreground tracker follows the activity's start and stop,
 * with the network receiver registered only in the foreground. The third sends connectivity
 * broadcasts and checks that a return online reloads a loaded spot, that the connection type is
 * read back, and which network changes are logged.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import app.ad.model.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkEnvironmentTest extends AdTestSupport {
    @Test
    public void sdkAndDeviceValues() {
        assertEquals(20000, AdSdkManager.getSdkVersionCode());
        assertEquals("Secret Message", AdSdkManager.getAppName());
        // An app_name in the extras takes the place of the app's own label; clearing it returns
        // the label to any later check.
        AdSdkCore.getInstance().getExtras().put("app_name", "Host");
        assertEquals("Host", AdSdkManager.getAppName());
        AdSdkCore.getInstance().getExtras().clear();

        // Registration counts only when the id is the running app's package name.
        AdSdkManager.registerAdId("other.app");
        assertFalse(AdSdkManager.isCurrentAdRegistered());
        AdSdkManager.registerAdId(screen.getPackageName());
        assertTrue(AdSdkManager.isCurrentAdRegistered());

        // Orientation 2 asks for sensor portrait, and 0 for the full sensor.
        AdSdkManager.setActivityOrientation(screen, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
        AdSdkManager.setActivityOrientation(screen, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, screen.getRequestedOrientation());
    }

    private boolean watchesTheNetwork() {
        // True while a NetworkReceiver is registered with the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkReceiver);
    }

    @Test
    public void foregroundFollowsTheStartedActivities() {
        // Setup leaves the activity started, so the app is in the foreground and the receiver is
        // registered.
        assertTrue(ForegroundTracker.getInstance().isForeground());
        assertTrue(watchesTheNetwork());

        // Stopping the only started activity sends the app to the background and removes the
        // receiver; starting it again brings both back.
        activityController.pause().stop();
        assertFalse(ForegroundTracker.getInstance().isForeground());
        assertFalse(watchesTheNetwork());
        activityController.start();
        assertTrue(ForegroundTracker.getInstance().isForeground());
        assertTrue(watchesTheNetwork());
        assertTrue(AdTestSupport.events().containsAll(List.of("foreground", "background")));
    }

    /** Sets the active network and broadcasts the change, as the system does. */
    private void connect(int type, boolean connected) {
        // The arguments are the state, type, subtype, availability and connected flag; the state
        // and flag both follow the argument.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, connected));
        // The broadcast goes to the registered receiver; idling runs its handler before the caller
        // goes on.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSdkHearsFlipsOfTheConnectedFlagAndRefreshesItsAdsBackOnline() {
        // A spot is loaded first, so there is an ad to refresh when the network returns.
        AdRepository.getInstance().load("native-1");
        waitFor(() -> AdRepository.getAd("native-1", AdFormat.FEED) != null);

        connect(ConnectivityManager.TYPE_WIFI, false);
        connect(ConnectivityManager.TYPE_WIFI, true);
        // The second request comes from the return online after the disconnect.
        waitFor(() -> server.getRequests().size() == 2);
        assertTrue(NetworkReceiver.isWifiConnected(screen));
        assertFalse(NetworkReceiver.isMobileConnected(screen));
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(NetworkReceiver.isMobileConnected(screen));
        connect(ConnectivityManager.TYPE_MOBILE, false);
        // Only two lines: the move from connected wifi to connected mobile keeps the connected
        // flag and logs nothing.
        assertEquals(List.of("network WIFI", "network NONE"),
                ShadowLog.getLogsForTag(DebugLogger.TAG).stream().map(item -> item.msg).toList());
    }
}
