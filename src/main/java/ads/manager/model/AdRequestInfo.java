/*
 * Builds the parameter map for one spot request from the core's app key and from device and app
 * details read at construction.
 */
package ads.manager.model;

import ads.manager.AdSdkCore;
import ads.manager.AdSdkManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ad request: the spot it is for and the parameters sent with it.
 */
public class AdRequestInfo {
    private final String adId;
    /**
     * Insertion order is kept, so the params iterate in the order they are put below.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public AdRequestInfo(String adId) {
        this.adId = adId;
        // Null until AdSdkCore.setup has stored the app key.
        params.put("app_key", AdSdkCore.getInstance().getAppKey());
        params.put("spot_id", adId);
        params.put("os", AdSdkManager.getOsName());
        params.put("sdk_ver", AdSdkManager.getSdkVersion());
        params.put("package", AdSdkManager.getPackageName());
        params.put("app_name", AdSdkManager.getAppName());
        params.put("adv_id", AdSdkManager.getAdvertisingId());
        params.put("lat", String.valueOf(AdSdkManager.getAdTrackingLimitedFlag()));
    }

    public String getAdId() { return adId; }
    public Map<String, String> getParams() { return params; }
}
