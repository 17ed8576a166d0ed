package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkEnvironmentTest extends AdTestSupport {
    @Test
    public void sdkAndDeviceValues() {
        assertEquals(20000, AdSdkManager.getSdkVersionCode());
        AdSdkCore.getInstance().getExtras().put("engine", "cocos");
        assertEquals("cocos", AdSdkManager.getEngine());
        assertEquals("Secret Message", AdSdkManager.getAppName());
        AdSdkCore.getInstance().getExtras().put("app_name", "Host");
        assertEquals("Host", AdSdkManager.getAppName());
        AdSdkCore.getInstance().getExtras().clear();

        AdSdkManager.registerAdId("other.app");
        assertFalse(AdSdkManager.isCurrentAdRegistered());
        AdSdkManager.registerAdId(screen.getPackageName());
        assertTrue(AdSdkManager.isCurrentAdRegistered());

        String ip = AdSdkManager.getIpAddress();
        assertTrue(ip, ip == null || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        AdSdkManager.setActivityOrientation(screen, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
        AdSdkManager.setActivityOrientation(screen, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, screen.getRequestedOrientation());
        assertFalse(AdSdkManager.isMultiWindowActive(screen));
    }

    private boolean watchesTheNetwork() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkReceiver);
    }

    @Test
    public void foregroundFollowsTheStartedActivities() {
        assertTrue(ForegroundTracker.getInstance().isForeground());
        assertTrue(watchesTheNetwork());

        activityController.pause().stop();
        assertFalse(ForegroundTracker.getInstance().isForeground());
        assertFalse(watchesTheNetwork());
        activityController.start();
        assertTrue(ForegroundTracker.getInstance().isForeground());
        assertTrue(watchesTheNetwork());
        assertTrue(AdTestSupport.events().containsAll(List.of("foreground", "background")));
    }

    private void connect(int type, boolean connected) {
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    @Test
    public void networkChangesOfTheConnectedFlagReachTheListener() {
        NetworkReceiver receiver = new NetworkReceiver();
        List<NetworkReceiver.NetworkType> heard = new ArrayList<>();
        receiver.setListener(heard::add);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        connect(ConnectivityManager.TYPE_WIFI, false);
        receiver.onReceive(screen, change);
        connect(ConnectivityManager.TYPE_WIFI, true);
        receiver.onReceive(screen, change);
        assertTrue(NetworkReceiver.isWifiConnected(screen));
        assertFalse(NetworkReceiver.isMobileConnected(screen));
        connect(ConnectivityManager.TYPE_MOBILE, true);
        receiver.onReceive(screen, change);
        assertTrue(NetworkReceiver.isMobileConnected(screen));
        connect(ConnectivityManager.TYPE_MOBILE, false);
        receiver.onReceive(screen, change);

        assertEquals(List.of(NetworkReceiver.NetworkType.WIFI, NetworkReceiver.NetworkType.NONE), heard);
    }
}
