/*
 * Manages one fluct SDK video unit and a list of unit entries behind a lazily created singleton
 * that must be initialized before anything is added. The video unit builds and loads its SDK
 * object on the UI thread through FluctBuildTask and tracks loading, ready and playing flags. It
 * queues a reload when its availability is checked while idle. Its listener methods pass ready,
 * started, failed, reward and closed events to CommonFunction when video callbacks are on. The app
 * session lock is held from showVideo until the reward-and-close or failure handler releases it.
 * Entries in the list hold only ids and flags.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorsatro.secretmessage.SmartApplication;

import java.util.ArrayList;
import java.util.List;

public class FluctAdManager {
    private static FluctAdManager instance = null;
    private boolean initialized = false;
    private FluctVideoAd videoAd = null;
    /**
     * Null until init, and isUnitReady treats null as nothing ready.
     */
    private List<AdUnitEntry> interstitialAds = null;


    private FluctAdManager() {
    }

    static public synchronized FluctAdManager getInstance() {
        if (instance == null) instance = new FluctAdManager();
        return instance;
    }

    public synchronized void init() {
        if (initialized) return;

        interstitialAds = new ArrayList<>();

        initialized = true;
    }

    public boolean isVideoAvailable() {
        if (videoAd == null) return false;
        return videoAd.isVideoAvailable();
    }

    public void playVideo() {
        if (videoAd == null) return;
        videoAd.showVideo();
    }

    public void addUnit(String groupId, String unitId, boolean notify) {
        if (!initialized) return;
        AdUnitEntry entry = new AdUnitEntry(groupId, unitId, notify);
        interstitialAds.add(entry);
    }

    /**
     * unitId must be non-null. An empty id means any entry; otherwise the first entry with that id
     * decides, and an unknown id gives false.
     */
    public boolean isUnitReady(String unitId) {
        if (interstitialAds == null) return false;

        if (unitId.isEmpty()) {
            for (AdUnitEntry ad : interstitialAds) {
                if (!ad.isAvailable()) continue;
                return true;
            }
            return false;
        }

        boolean bReady = false;
        for (AdUnitEntry ad : interstitialAds) {
            if (ad.getUnitId().contentEquals(unitId)) {
                bReady = ad.isAvailable();
                break;
            }
        }

        return bReady;
    }

    /**
     * Only the first entry with a matching id is updated.
     */
    public void setUnitCallback(String unitId, boolean bEnable) {
        for (AdUnitEntry ad : interstitialAds) {
            if (ad.getUnitId().contentEquals(unitId)) {
                ad.setNotifyOnReady(bEnable);
                break;
            }
        }
    }

    public void createVideoAd(String groupId, String unitId) {
        if (!initialized) return;

        videoAd = new FluctVideoAd(groupId, unitId);
    }

    /**
     * No SDK object is created for an entry; availability needs both isReady and isEnabled.
     */
    private class AdUnitEntry {
        private boolean isReady;
        private boolean notifyOnReady;
        private boolean isEnabled;
        private String groupId;
        private String unitId;

        AdUnitEntry(String gid, String uid, boolean notify) {
            notifyOnReady = notify;
            isReady = false;
            isEnabled = true;

            groupId = gid;
            unitId = uid;
        }

        public String getUnitId() {
            return unitId;
        }

        public boolean isAvailable() {
            return isReady && isEnabled;
        }

        public void setNotifyOnReady(boolean bNotify) {
            notifyOnReady = bNotify;
            isAvailable();
        }
    }

    /**
     * The overridden a through e methods are told apart only by their bodies below. a reports
     * ready, d reports started, and e reports reward then closed. The a overload taking an error
     * reports failure and releases the lock, and the b overload taking an error starts the retry
     * timer.
     */
    class FluctVideoAd implements jp.fluct.fluctsdk.g.a_2 {
        jp.fluct.fluctsdk.g video;
        boolean isLoading = false;
        private String groupId;
        private String unitId;
        private boolean isReady = false;
        private boolean isPlaying = false;

        FluctVideoAd(String gid, String uid) {
            groupId = gid;
            unitId = uid;

            Activity act = SmartApplication.getInstance().getActivity();
            // Loading is deferred to the UI thread; until it runs, video is null and the unit
            // reports unavailable.
            if (act != null) act.runOnUiThread(new FluctBuildTask(this, FluctAdManager.this));
        }

        final void loadAd() {
            final SmartApplication app = SmartApplication.getInstance();

            // debug_build comes from the application's manifest meta-data; it stays false if the
            // package lookup fails or the meta-data or the key is missing.
            boolean debuggable = false;
            try {
                final ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                debuggable = ai.metaData != null && ai.metaData.getBoolean("debug_build", false);
            } catch (final  PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            jp.fluct.fluctsdk.i.a_2 builder = new jp.fluct.fluctsdk.i.a_2();
            builder.a(false);

            builder.d(false);
            builder.c(debuggable);
            builder.b(debuggable);
            jp.fluct.fluctsdk.i options = builder.a();

            video = jp.fluct.fluctsdk.g.a(groupId,
                    unitId,
                    SmartApplication.getInstance().getActivity(),
                    options
            );
            video.a(this);

            // Set before loading so availability checks do not queue a second load; only the
            // two-argument a clears it.
            isLoading = true;
            video.a();
        }

        private void reloadIfNeeded() {
            if (video == null) return;
            // Only an idle unit reloads, and the flag is set before posting so a repeated check
            // does not post twice.
            if (isLoading || isReady || isPlaying) return;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                isLoading = true;
                act.runOnUiThread(new FluctReloadTask(this));
            }
        }


        /**
         * Releases the session lock taken by showVideo, returns to idle and queues the next load.
         */
        @Override
        public void e(String groupId, String unitId) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReward();

            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoClosed();

            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        /**
         * Takes the session lock before posting FluctShowTask; when nothing is ready, the failed
         * callback fires at once.
         */
        public void showVideo() {
            if (isVideoAvailable()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new FluctShowTask(this));
                }
            } else {
                if (CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoFailed();
            }
        }

        public boolean isVideoAvailable() {
            if (video == null) return false;
            reloadIfNeeded();
            return isReady && !isPlaying;
        }

        /**
         * Moving from ready to playing makes availability false and blocks reloads until e or the
         * error form of a runs.
         */
        @Override
        public void d(String groupId, String unitId) {
            isReady = false;
            isPlaying = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoStarted();
        }

        @Override
        public void c(String groupId, String unitId) {
        }

        @Override
        public void b(String groupId, String unitId) {
        }

        @Override
        public void a(String groupId, String unitId) {
            isLoading = false;
            isReady = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReady();
        }

        /**
         * isLoading stays true, so no reload is queued while FluctRetryTimer is pending.
         */
        @Override
        public void b(String groupId, String unitId, jp.fluct.fluctsdk.e_2 error) {
            isReady = false;
            new FluctRetryTimer(this, 60000, 1000).start();
        }

        /**
         * Returns to idle, releases the session lock and queues a reload.
         */
        @Override
        public void a(String groupId, String unitId, jp.fluct.fluctsdk.e_2 error) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoFailed();

            isReady = false;
            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

    }
}
