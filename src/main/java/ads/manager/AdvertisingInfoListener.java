/*
 * Completes an advertising-info lookup. On the first completion it logs the ID or its absence,
 * then clears the pending flag so a later lookup can start, and refreshes the ad repository.
 */
package ads.manager;

import ads.common.device.DeviceInfo;
import ads.common.util.StringUtil;

final class AdvertisingInfoListener implements DeviceInfo.AdvertisingInfoCallback {
    @Override
    public void finishAdvertisingInfo(String adId, boolean limitAdTracking) {
        if (AdSdkManager.needsAdInfoLog) {
            if (StringUtil.isNotEmpty(adId)) {
                AdEventLogger.logAdvertisingId(adId);
            } else {
                AdEventLogger.logAdvertisingIdUnavailable();
            }

            AdSdkManager.needsAdInfoLog = false;
        }

        AdSdkManager.adInfoRequested = false;
        AdRepository.getInstance().refresh();
    }
}
