// Stand-in for the device's advertising-id service (a system service on a real device, reached
// through a blocking call). It keeps the device's id in the secure settings, making one up the
// first time, and reads the user's "limit ad tracking" choice from there too.
package ads.common.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class AdvertisingIdService {
    public static final class Info {
        public final String id;
        public final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }

    /** Blocking: call it off the main thread. */
    public static Info getInfo(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            Settings.Secure.putString(resolver, "advertising_id", id);
        }
        return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 1);
    }
}
