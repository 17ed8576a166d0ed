/*
 * Gathers device, app and SDK details, mostly through static methods: OS name, SDK version and its
 * numeric code, advertising ID and tracking-limit flag from DeviceInfo, values from the core's
 * extras, and the first local IPv4 address. It also has helpers for orientation and multi-window
 * checks. The singleton instance holds only the list of registered ad ids. requestAdvertisingInfo
 * is guarded by adInfoRequested, which AdvertisingInfoListener clears when the lookup completes.
 */
package ads.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import ads.common.device.DeviceInfo;
import ads.common.util.StringUtil;
import com.glossomads.sdk.SdkConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class AdSdkManager {
    private static String osName = "Android";

    private static String sdkVersion = "2.0.0";

    private static SdkConfig sdkConfig = new SdkConfig();

    /**
     * Created by registerAdId and kept free of duplicates. isCurrentAdRegistered looks for the
     * app's package name in it.
     */
    private List<String> activeAdIds;

    /**
     * True while an advertising-info lookup is pending. needsAdInfoLog makes the listener log the
     * ID result only on the first completion.
     */
    static Boolean adInfoRequested = false;
    static boolean needsAdInfoLog = true;

    /**
     * The JVM initializes the holder class on the first getInstance call, so INSTANCE is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A call made while a lookup is still pending is ignored.
     */
    public static void requestAdvertisingInfo() {
        if (!adInfoRequested) {
            adInfoRequested = true;
            DeviceInfo.requestAdvertisingInfo(AdSdkCore.getInstance().getContext(), new AdvertisingInfoListener());
        }
    }

    /**
     * Returns 1 when tracking is limited, else 0.
     */
    public static int getAdTrackingLimitedFlag() {
        return isAdTrackingLimited() ? 1 : 0;
    }

    public static boolean isAdTrackingLimited() {
        return DeviceInfo.isLimitAdTrackingEnabled(AdSdkCore.getInstance().getContext());
    }

    public static String getOsName() {
        return osName;
    }

    public static String getAdvertisingId() {
        return DeviceInfo.getAdvertisingId();
    }

    public static String getIpAddress() {
        return getLocalIpAddress();
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    // "major.minor.patch" -> major * 10000 + minor * 100 + patch; missing or invalid parts count as 0
    public static int getSdkVersionCode() {
        int result = 0;
        // The -1 limit keeps trailing empty parts, so "2.0." yields an empty last part that parses
        // to 0. For "2.0.0" the result is 20000. For "2.1" the missing index throws and is caught,
        // giving 20100.
        String[] buildVersionParts = sdkVersion.split("\\.", -1);
        int majorVersion = 0;
        int minorVersion = 0;
        int patchVersion = 0;

        try {
            majorVersion = Integer.parseInt(buildVersionParts[0]);
        } catch (Exception ignore) {
        }

        try {
            minorVersion = Integer.parseInt(buildVersionParts[1]);
        } catch (Exception ignore) {
        }

        try {
            patchVersion = Integer.parseInt(buildVersionParts[2]);
        } catch (Exception ignore) {
        }

        result = (10000 * majorVersion) + (100 * minorVersion) + patchVersion;

        return result;
    }

    /**
     * These extras getters cast the stored value to String, so a value of any other type throws
     * ClassCastException.
     */
    public static String getAdfullyVersion() {
        return (String) AdSdkCore.getInstance().getExtras().get("adfully_ver");
    }

    public static String getAdstirVersion() {
        return (String) AdSdkCore.getInstance().getExtras().get("adstir_ver");
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static String getAppCategory() {
        return (String) AdSdkCore.getInstance().getExtras().get("app_category");
    }

    /**
     * Falls back to the name from DeviceInfo when the extra is empty.
     */
    public static String getAppName() {
        String appName = (String) AdSdkCore.getInstance().getExtras().get("app_name");

        if (StringUtil.isEmpty(appName)) {
            return DeviceInfo.getAppName(AdSdkCore.getInstance().getContext());
        }

        return appName;
    }

    public static String getEngine() {
        return (String) AdSdkCore.getInstance().getExtras().get("engine");
    }

    public static String getEngineVersion() {
        return (String) AdSdkCore.getInstance().getExtras().get("ver_engine");
    }

    /**
     * Returns false when no ids are registered or the package name is empty.
     */
    public static boolean isCurrentAdRegistered() {
        AdSdkManager sdkManager = getInstance();
        return (!StringUtil.isNullOrEmpty(sdkManager.activeAdIds) && !StringUtil.isEmpty(getPackageName()) && sdkManager.activeAdIds.contains(getPackageName()));
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order and skips IPv6. Returns null
     * when none is found or when the interfaces can't be read.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces != null && interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();

                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();

                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }

        return null;
    }

    private AdSdkManager() {
    }

    public static String getPackageName() {
        return DeviceInfo.getPackageName(AdSdkCore.getInstance().getContext());
    }

    /**
     * isInMultiWindowMode exists only from API 24, so the short-circuit avoids calling it on older
     * versions, which report false.
     */
    public static boolean isMultiWindowActive(Activity activity) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode());
    }

    public static void registerAdId(String adId) {
        AdSdkManager sdkManager = getInstance();

        if (StringUtil.isNullOrEmpty(sdkManager.activeAdIds)) {
            sdkManager.activeAdIds = new ArrayList<>();
        }

        if (!sdkManager.activeAdIds.contains(adId)) {
            sdkManager.activeAdIds.add(adId);
        }
    }

    /**
     * A value of 2 gives sensor portrait and 1 gives sensor landscape. Any other value lets the
     * sensor choose freely. A null activity is ignored.
     */
    public static void setActivityOrientation(Activity activity, int adOrientation) {
        if (null == activity) {
            return;
        }

        if (adOrientation == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (adOrientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
