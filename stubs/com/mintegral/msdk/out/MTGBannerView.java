package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile ad SDK's banner view. A load answers its listener later on the main
 * thread: loaded (then an impression) for a given unit id once the SDK is started, failed
 * otherwise. release() drops the listener, so later answers go nowhere.
 */
public class MTGBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerSize size;
    private String unitId;
    private boolean allowClose;
    private int refreshTime;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) return;
            if (size == null || TextUtils.isEmpty(unitId) || !SdkInit.isReady()) {
                listener.onLoadFailed("no banner for unit '" + unitId + "'");
                return;
            }
            listener.onLoadSuccessed();
            listener.onLogImpression();
        });
    }

    public void release() {
        listener = null;
    }
}
