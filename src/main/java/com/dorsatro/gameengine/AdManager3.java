/*
 * Keeps one process-wide set of Adfurikun ad units behind a lazily created singleton: a list of
 * interstitial units, one rewarded video and one native ad, all created only after init. Each unit
 * builds and loads its SDK object on the UI thread through runnables posted to the current
 * activity. Each unit tracks loading, ready and playing flags, and the video units queue a reload
 * when asked about availability while idle. pause and resume reach every unit, start2 and stop
 * only the video units. Video events go to CommonFunction callbacks when their switches are on,
 * and the app session lock is held from show until close or play failure.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.SmartApplication;

import java.util.ArrayList;
import java.util.List;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieInter;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieInterListener;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAd;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAdInfo;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAdLoadListener;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAdVideoListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieInterData;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

public class AdManager3 {

    static private AdManager3 instance = null;
    /**
     * Set once by init and never cleared, not even by release; every add and create call does
     * nothing until it is true.
     */
    private boolean initialized = false;
    /**
     * Null before init, which isAdReady and setCallbackEnabled use as their guard; release empties
     * it but keeps it allocated.
     */
    private List<InterstitialAd2> interstitialAds = null;
    /**
     * At most one rewarded unit; createRewardedAd overwrites this reference.
     */
    private RewardedAd rewardedAd = null;
    private NativeAdHolder nativeAd = null;

    private AdManager3() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    static public synchronized AdManager3 getInstance() {
        if (instance == null) instance = new AdManager3();
        return instance;
    }

    /**
     * Synchronized together with the initialized check, so a second call keeps the existing list
     * and its registered units.
     */
    public synchronized void init() {
        if (initialized) return;

        interstitialAds = new ArrayList<>();

        initialized = true;
    }

    /**
     * Destroys the SDK objects and forgets the units. Because initialized stays true and the list
     * stays allocated, units can be added again without calling init.
     */
    public void release() {
        if (!initialized) return;

        for (InterstitialAd2 ad : interstitialAds) ad.destroyAd();
        interstitialAds.clear();

        if (rewardedAd != null) {
            rewardedAd.destroyAd();
            rewardedAd = null;
        }
        if (nativeAd != null) {
            nativeAd.removeAd();
            nativeAd = null;
        }
    }

    /**
     * Units still waiting for their UI-thread build have no SDK object yet and are skipped by
     * their own null checks.
     */
    public void pause() {
        if (!initialized) return;

        for (InterstitialAd2 ad : interstitialAds) ad.pauseAd();

        if (rewardedAd != null) rewardedAd.pauseAd();

        if (nativeAd != null) nativeAd.pauseAd();
    }

    public void resume() {
        if (!initialized) return;

        for (InterstitialAd2 ad : interstitialAds) ad.resumeAd();

        if (rewardedAd != null) rewardedAd.resumeAd();

        if (nativeAd != null) nativeAd.resumeAd();
    }

    /**
     * Unlike pause and resume, this and stop do not reach the native ad.
     */
    public void start2() {
        if (!initialized) return;

        for (InterstitialAd2 ad : interstitialAds) ad.startAd();

        if (rewardedAd != null) rewardedAd.startAd();
    }

    public void stop() {
        if (!initialized) return;

        for (InterstitialAd2 ad : interstitialAds) ad.stopAd();

        if (rewardedAd != null) rewardedAd.stopAd();
    }

    /**
     * The availability check can also queue a reload when the unit is idle, so polling this keeps
     * a rewarded ad coming.
     */
    public boolean isRewardReady() {
        if (rewardedAd == null) return false;
        return rewardedAd.isAdAvailable();
    }

    /**
     * MID must be non-null. An empty MID means any unit, and the loop stops at the first available
     * one, leaving later units unpolled. Otherwise only the first unit whose id matches decides,
     * so with duplicate ids later ones are never checked, and an unknown id gives false.
     */
    public boolean isAdReady(String MID) {
        if (interstitialAds == null) return false;

        if (MID.isEmpty()) {
            for (InterstitialAd2 ad : interstitialAds) {
                if (!ad.isAdAvailable()) continue;
                return true;
            }
            return false;
        }

        boolean bReady = false;
        for (InterstitialAd2 ad : interstitialAds) {
            if (ad.getUnitId().contentEquals(MID)) {
                bReady = ad.isAdAvailable();
                break;
            }
        }

        return bReady;
    }

    public void showNativeAd() {
        if (nativeAd == null) return;
        nativeAd.showAd();
    }

    public void showRewardedAd() {
        if (rewardedAd == null) return;
        rewardedAd.showAd();
    }


    public void addInterstitial(String MID, boolean bNotifyCB) {
        if (!initialized) return;

        // The constructor posts the SDK build to the UI thread, so the unit is listed at once but
        // reports unavailable until its load succeeds.
        InterstitialAd2 ad = new InterstitialAd2(MID, bNotifyCB);
        interstitialAds.add(ad);
    }

    public void createRewardedAd(String MID) {
        if (!initialized) return;

        rewardedAd = new RewardedAd(MID);
    }

    /**
     * The unit's showAd also stores bEnable as its notifyOnReady flag; see InterstitialAd2.
     */
    public void setCallbackEnabled(String MID, boolean bEnable) {
        // Only the first unit with this id is shown; an unknown id does nothing.
        if (interstitialAds == null) return;

        for (InterstitialAd2 ad : interstitialAds) {
            if (ad.getUnitId().contentEquals(MID)) {
                ad.showAd(bEnable);
                break;
            }
        }
    }

    /**
     * As buildView uses them, cx and cy mark where the ad's centre goes in the game view, dip_cx
     * and dip_cy are the ad size in dp, view_cx and view_cy are the game view size, and design_cx
     * and design_cy are the design resolution.
     */
    public void createNativeAd(String MID,
                               float cx, float cy,
                               float dip_cx, float dip_cy,
                               float view_cx, float view_cy,
                               float design_cx, float design_cy) {
        if (!initialized) return;

        nativeAd = new NativeAdHolder(MID, cx, cy, dip_cx, dip_cy, view_cx, view_cy, design_cx, design_cy);
    }

    public void hideNativeAd() {
        if (nativeAd == null) return;
        nativeAd.hideAd();
    }


    /**
     * Owns one native ad view inside a transparent FrameLayout container. isShowing records what
     * the game asked for, and isLoading keeps loads from overlapping. A load that finishes while
     * showing posts the show again, and each hide also asks for a reload.
     */
    class NativeAdHolder implements AdfurikunNativeAdLoadListener, AdfurikunNativeAdVideoListener {
        FrameLayout container;
        FrameLayout.LayoutParams containerParams;
        AdfurikunNativeAd nativeAd;
        private String unitId;
        private float positionX;
        private float positionY;
        private float screenWidth;
        private float screenHeight;
        private float widthDp;
        private float heightDp;
        private float designWidth;
        private float designHeight;
        private boolean isLoading;
        private boolean isShowing;

        NativeAdHolder(String MID,
                       float cx, float cy,
                       float dip_cx, float dip_cy,
                       float view_cx, float view_cy,
                       float design_cx, float design_cy) {
            unitId = MID;
            positionX = cx;
            positionY = cy;
            widthDp = dip_cx;
            heightDp = dip_cy;
            screenWidth = view_cx;
            screenHeight = view_cy;
            designWidth = design_cx;
            designHeight = design_cy;
            isShowing = false;
            isLoading = false;

            // With no activity nothing is built and nativeAd stays null, so every later call on
            // this holder does nothing.
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) act.runOnUiThread(new NativeBuildTask(this, AdManager3.this));
        }

        final void buildView() {
            final SmartApplication app = SmartApplication.getInstance();
            // The container is built with the application object as its context; only the SDK ad
            // gets the activity.
            container = new FrameLayout(app);
            container.setVisibility(View.INVISIBLE);
            container.setBackgroundColor(Color.TRANSPARENT);

            // Scale the ad size from the game's view space to the design resolution
            final float dpx = DisplayUtil.dpToPx(app, (int) widthDp);
            // Both dp sizes are truncated to whole dp before conversion.
            final float dpy = DisplayUtil.dpToPx(app, (int) heightDp);
            float scale;
            // Designs at least 1.5 times taller than wide size by width, others by height. In the
            // width branch dpx cancels: cx = designWidth * 2 * widthDp / screenWidth, so widthDp
            // 300, screenWidth 960 and designWidth 720 give cx 450, while cy = dpy * scale keeps
            // the dpx:dpy aspect. The height branch mirrors this with cy = designHeight * 2 *
            // heightDp / screenHeight.
            if (designHeight / designWidth < 1.5f)
                scale = designHeight * (heightDp * 2.f / screenHeight) / dpy;
            else
                scale = designWidth * (widthDp * 2.f / screenWidth) / dpx;
            // Truncated to whole pixels; the same sizes go to the SDK ad and to the container
            // params.
            int cx = (int) (dpx * scale);
            int cy = (int) (dpy * scale);

            Activity act = SmartApplication.getInstance().getActivity();
            // Returning here leaves nativeAd null, so show, hide and lifecycle calls ignore this
            // holder.
            if (act == null) return;

            nativeAd = new AdfurikunNativeAd(act, unitId, cx, cy);
            nativeAd.setAdfurikunNativeAdLoadListener(this);
            // The ad view starts hidden; NativeShowTask makes it visible.
            nativeAd.getNativeAdView().setVisibility(View.INVISIBLE);
            nativeAd.getNativeAdView().setBackgroundColor(Color.TRANSPARENT);

            containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = cx;
            containerParams.height = cy;
            // Centre the container on the given position; the game's y axis points up
            container.setX(positionX / screenWidth * designWidth - (cx / 2.f));
            // Example: positionX 480 of screenWidth 960, with designWidth 720 and cx 450, gives x
            // = 360 - 225 = 135. positionY 0 gives y = designHeight - cy / 2, so the container's
            // centre lands on the bottom edge of the design area.
            container.setY(designHeight - (cy / 2.f) - positionY / screenHeight * designHeight);

            container.addView(nativeAd.getNativeAdView(), containerParams);

            // Set before load so a reloadAd during this first load is ignored; either load
            // callback clears it.
            isLoading = true;
            nativeAd.load();
        }

        /**
         * The flag is set on the caller's thread before posting, so a second call made before the
         * task runs is also skipped.
         */
        private void reloadAd() {
            if (isLoading) return;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                isLoading = true;
                act.runOnUiThread(new NativeReloadTask(this));
            }
        }

        private void hideView() {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) act.runOnUiThread(new NativeHideTask(this));
        }

        private void showView() {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) act.runOnUiThread(new NativeShowTask(this));
        }

        public void resumeAd() {
            if (nativeAd == null) return;
            nativeAd.resume();
        }

        /**
         * Only the first call after a hide posts a show. If content is still loading,
         * onNativeAdLoadFinish posts the show again when it arrives.
         */
        public void showAd() {
            if (nativeAd == null) return;
            if (isShowing) return;

            isShowing = true;
            showView();
        }

        /**
         * Hides, then queues a reload unless one is already pending.
         */
        public void hideAd() {
            if (nativeAd == null) return;
            if (!isShowing) return;

            isShowing = false;
            hideView();
            reloadAd();
        }

        public void removeAd() {
            if (nativeAd == null) return;
            nativeAd.remove();
        }

        public void pauseAd() {
            if (nativeAd == null) return;
            nativeAd.pause();
        }

        @Override
        public void onNativeAdLoadFinish(AdfurikunNativeAdInfo adfurikunNativeAdInfo, String MID) {
            isLoading = false;
            // Posting showView again re-adds the container and calls play, so freshly loaded
            // content becomes visible when the game still wants the ad shown.
            if (isShowing) showView();
        }

        @Override
        public void onNativeAdLoadError(AdfurikunMovieError adfurikunMovieError, String MID) {
            // Only clears the flag; the next hideAd is what asks for another load.
            isLoading = false;
        }
        @Override
        public void onNativeAdViewClicked(String MID) { }
        @Override
        public void onNativeAdViewPlayStart(String MID) { }
        @Override
        public void onNativeAdViewPlayFinish(String MID, Boolean completed) { }
        @Override
        public void onNativeAdViewPlayFail(String MID, AdfurikunMovieError error) { }


    }

    /**
     * Wraps one rewarded video with three flags. load sets isLoading, prepare success turns it
     * into isReady, start of play into isPlaying, and close or play failure returns to idle, where
     * reloadIfNeeded starts the next load.
     */
    class RewardedAd implements AdfurikunMovieRewardListener {
        AdfurikunMovieReward rewardAd;
        boolean isLoading = false;
        private String unitId;
        private boolean isReady = false;
        private boolean isPlaying = false;


        RewardedAd(String MID) {
            unitId = MID;

            Activity act = SmartApplication.getInstance().getActivity();
            // Loading is deferred to the UI thread; until it runs, rewardAd is null and the unit
            // reports unavailable.
            if (act != null) act.runOnUiThread(new RewardInitTask2(this, AdManager3.this));
        }

        final void loadAd() {
            rewardAd = new AdfurikunMovieReward(unitId, SmartApplication.getInstance().getActivity());
            rewardAd.setAdfurikunMovieRewardListener(this);

            isLoading = true;
            rewardAd.load();
        }

        private void reloadIfNeeded() {
            if (rewardAd == null) return;
            // Only an idle unit reloads, so repeated availability checks queue at most one load.
            if (isLoading || isReady || isPlaying) return;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                isLoading = true;
                act.runOnUiThread(new RewardLoadTask(this));
            }
        }


        public void pauseAd() {
            if (rewardAd == null) return;
            rewardAd.onPause();
        }

        public void resumeAd() {
            if (rewardAd == null) return;
            rewardAd.onResume();
        }

        public void startAd() {
            if (rewardAd == null) return;
            rewardAd.onStart();
        }

        public void stopAd() {
            if (rewardAd == null) return;
            rewardAd.onStop();
        }

        /**
         * On success the session lock is taken before the show is posted, and onAdClose or
         * onFailedPlaying releases it. When nothing is ready, the failed callback fires at once;
         * the availability check may itself queue a reload.
         */
        public void showAd() {
            if (isAdAvailable()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new RewardShowTask2(this));
                }
            } else {
                if (CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoFailed();
            }
        }

        @Override
        public void onPrepareFailure(AdfurikunMovieError adfurikunMovieError) {
            isReady = false;
            // isLoading stays true, so reloadIfNeeded queues nothing while the retry timer is
            // pending.
            new RewardRetryTimer2(this, 60000, 1000).start();
        }

        @Override
        public void onPrepareSuccess() {
            isLoading = false;
            isReady = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReady();
        }

        @Override
        public void onStartPlaying(MovieRewardData movieRewardData) {
            // Clearing ready here makes isAdAvailable false during playback and keeps
            // reloadIfNeeded from starting a load until playback ends.
            isReady = false;
            isPlaying = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoStarted();
        }

        @Override
        public void onFinishedPlaying(MovieRewardData movieRewardData) {
        }

        @Override
        public void onFailedPlaying(MovieRewardData movieRewardData) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoFailed();

            isReady = false;
            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        @Override
        public void onAdClose(MovieRewardData movieRewardData) {
            // The reward callback is sent on every close, ahead of the closed callback.
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReward();

            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoClosed();

            // Back to idle, so reloadIfNeeded queues the next load.
            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        public void destroyAd() {
            if (rewardAd == null) return;
            rewardAd.onDestroy();
        }

        public boolean isAdAvailable() {
            if (rewardAd == null) return false;
            reloadIfNeeded();
            return isReady && !isPlaying;
        }
    }

    /**
     * Same flag cycle as RewardedAd for one interstitial unit, plus notifyOnReady. That flag gates
     * the ready, failed and reward callbacks, while the started and closed callbacks depend only
     * on the interstitial callback switch.
     */
    class InterstitialAd2 implements AdfurikunMovieInterListener {
        AdfurikunMovieInter interstitial;
        private String unitId;
        private boolean notifyOnReady;
        boolean isLoading;
        private boolean isReady;
        private boolean isPlaying;

        InterstitialAd2(String MID, boolean bNotifyCB) {
            notifyOnReady = bNotifyCB;
            isLoading = false;
            isReady = false;
            isPlaying = false;

            unitId = MID;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) act.runOnUiThread(new InterstitialInitTask2(this, AdManager3.this));
        }

        final void loadAd() {
            Activity act = SmartApplication.getInstance().getActivity();
            // Without an activity nothing is created, and isAdAvailable and reloadIfNeeded keep
            // returning early while interstitial is null.
            if (act == null) return;

            interstitial = new AdfurikunMovieInter(unitId, act);
            interstitial.setAdfurikunMovieInterListener(this);

            isLoading = true;
            interstitial.load();
        }

        private void reloadIfNeeded() {
            if (interstitial == null) return;
            if (isLoading || isReady || isPlaying) return;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                isLoading = true;
                act.runOnUiThread(new InterstitialLoadTask(this));
            }
        }


        public void destroyAd() {
            if (interstitial == null) return;
            interstitial.onDestroy();
        }

        public void pauseAd() {
            if (interstitial == null) return;
            interstitial.onPause();
        }

        public void resumeAd() {
            if (interstitial == null) return;
            interstitial.onResume();
        }

        public void startAd() {
            if (interstitial == null) return;
            interstitial.onStart();
        }

        public void stopAd() {
            if (interstitial == null) return;
            interstitial.onStop();
        }

        @Override
        public void onPrepareFailure(AdfurikunMovieError adfurikunMovieError) {
            isReady = false;
            // isLoading stays true, so no reload is queued while the retry timer is pending.
            new InterstitialRetryTimer3(this, 60000, 1000).start();
        }

        @Override
        public void onPrepareSuccess() {
            isLoading = false;
            isReady = true;
            if (notifyOnReady) {
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialReady();
            }
        }

        @Override
        public void onStartPlaying(MovieInterData movieInterData) {
            isReady = false;
            isPlaying = true;
            if (CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialStarted();
        }

        @Override
        public void onFinishedPlaying(MovieInterData movieInterData) {
        }

        @Override
        public void onFailedPlaying(MovieInterData movieInterData) {
            if (notifyOnReady) {
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialFailed();
            }

            isReady = false;
            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        @Override
        public void onAdClose(MovieInterData movieInterData) {
            // With notifyOnReady on, every close is also reported as a reward, before the closed
            // callback.
            if (notifyOnReady) {
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialReward();
            }

            if (CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialClosed();

            isPlaying = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        public boolean isAdAvailable() {
            if (interstitial == null) return false;
            reloadIfNeeded();
            return isReady && !isPlaying;
        }

        public String getUnitId() {
            return unitId;
        }

        public void showAd(boolean bNotify) {
            // Stored first, so it governs this call's failed callback and all later ready, failed
            // and reward callbacks of this unit.
            notifyOnReady = bNotify;

            // Shows only when available, taking the session lock before the show task is posted.
            if (isAdAvailable()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new InterstitialShowTask2(this));
                }
            } else {
                if (notifyOnReady) {
                    if (CommonFunction.getInstance().getInterstitialCallback())
                        CommonFunction.onAdsInterstitialFailed();
                }
            }
        }
    }
}
