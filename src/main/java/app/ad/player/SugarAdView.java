/*
 * Shows a video ad, as a floating window added through the WindowManager when the ad is skippable,
 * and coordinates its lifecycle with the shared AdManager. The constructor registers a shutdown
 * adapter with the manager, copies the play points, resolves the movie file and creates the player
 * with a SugarMovieListener, which reports back through setViewStatus, canSendStatus and
 * sendStatus. Callers then run prepare, startAd and the pause and resume calls; the back press,
 * close click, close request and non-load error paths notify AD_CLOSE or AD_ERROR and go through
 * finishAd, which detaches the window, delivers any reward and calls the finished callback.
 * release must follow to unregister from the manager.
 */
package app.ad.player;

import app.video.player.PlayerListener;
import ads.manager.AdCacheManager;
import ads.manager.AdSdkCore;
import ads.manager.AdManager;
import app.ad.callback.AdVideoCallback;
import com.glossomads.sdk.AdRewardInfo;
import ads.manager.AdEventLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class SugarAdView extends AdContainerView {

    /**
     * Obtained only for skippable ads; the view is attached only in that case, so
     * updateLayoutParams and removeFromWindow touch it only then.
     */
    private WindowManager windowManager;
    /**
     * Last status reported by the player listener; canSendStatus compares against it, so each
     * handler sets it before asking.
     */
    private AdManager.AdEvent viewStatus = AdManager.AdEvent.AD_NONE;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * True between addView and removeViewImmediate; decides between adding the window and updating
     * its layout.
     */
    private boolean isAttached;
    /**
     * Set once by startAd; gates pauseAd and handleBackPress.
     */
    private boolean isStarted;
    /**
     * Set by the listener's onFinish; enables the back key and decides closeability when the user
     * closes.
     */
    boolean isFinished;
    boolean isClosedByUser;

    private SugarAdCallback sugarAdViewListener;

    private AdManager.ShutdownListener sugarManagerListener;

    public SugarAdView(Activity activity, AdOptions options) {
        // The superclass gets the application context, while the activity is kept separately for
        // resources, the window service and orientation.
        super(activity.getApplicationContext());

        this.activity = activity;
        this.adOptions = options;

        this.isStarted = false;
        this.isFinished = false;

        // Registered before anything can fail, so release must run to remove this listener even
        // when the movie file cannot be resolved.
        AdManager.addListener(getSugarAdViewManagerListener());

        orientation = this.activity.getResources().getConfiguration().orientation;
        // A copy, so listeners consuming points from it leave the settings' own list untouched.
        playPoints = new ArrayList<>(adOptions.getAdSettings().getPlayPoints());

        viewStatus = AdManager.getInstance().getEventType();
        // started begins true when the manager reports the video already loaded, which suppresses
        // status sending and play-point tracking in the listener.
        started = AdManager.getInstance().isVideoLoaded();

        // Storage type 1 requires a local movie file; if it cannot be obtained, the error is
        // handled and the player is never created, leaving windowManager null.
        if (1 == adOptions.getAdSettings().getStorageType()) {
            try {
                movieFile = getMovieFile();
            } catch (com.glossomads.error.AdType e) {
                handleError(e);
                return;
            }
        }

        loadAd(getMoviePlayerViewListener());

        // Only skippable ads float in a window, so the window service is fetched only here.
        if (adOptions.isSkippable()) {
            windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            setClickable(false);
        }
    }

    /**
     * Created once and reused, so loadAd always gets the same listener instance.
     */
    private PlayerListener getMoviePlayerViewListener() {
        if (null == listener) {
            listener = new SugarMovieListener(this);
        }

        return listener;
    }

    /**
     * Returns the same adapter for registration in the constructor and removal in release, so
     * removeListener finds the registered instance.
     */
    private AdManager.ShutdownListener getSugarAdViewManagerListener() {
        if (null == sugarManagerListener) {
            sugarManagerListener = new SugarManagerAdapter(this);
        }
        return sugarManagerListener;
    }

    /**
     * Positions the floating window at offsetX by offsetY with the stored gravity;
     * FLAG_NOT_TOUCH_MODAL lets touches outside it pass to the windows behind.
     */
    private void updateLayoutParams() {
        if (null == adOptions || !adOptions.isSkippable()){
            return ;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                adOptions.getOffsetX(), adOptions.getOffsetY(), 0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        params.gravity = adOptions.getGravity();

        // The first call attaches the view; later calls, such as after an orientation change, only
        // update its layout.
        if (!isAttached) {
            isAttached = true;
            windowManager.addView(SugarAdView.this, params);

        } else {
            windowManager.updateViewLayout(SugarAdView.this, params);
        }

    }

    final void finishAd() {
        removeFromWindow();

        // Rewarded ads report completion: with an end card the flag is always false, otherwise it
        // mirrors closeability, which the close handlers set from isFinished, so closing mid-video
        // gives false.
        if ((null != adOptions) && (adOptions.getAdSettings().isRewarded())) {
            AdRewardInfo rewardInfo;

            if (adOptions.isEndCardEnabled()) {
                rewardInfo = new AdRewardInfo(false, adOptions.getAdId());
            } else {
                rewardInfo = new AdRewardInfo(adOptions.isCloseable(), adOptions.getAdId());
            }

            if (AdSdkCore.getInstance().hasAdsListener()) {
                AdSdkCore.getInstance().getAdsListener().onGlossomAdsAdReward(rewardInfo);
            }
        }

        if (null != sugarAdViewListener) {
            sugarAdViewListener.onAdFinished();
        }
    }

    // video view status-------------
    final void setViewStatus(AdManager.AdEvent status) {
        // Pushes the status to the manager with the play time and started flag when a player
        // exists.
        setViewStatusInternal(status, true);
    }

    // Callback----------------------
    public interface SugarAdCallback {
        /**
         * Ad finish callback
         */
        void onAdFinished();

        /**
         * Ad prepared callback
         */
        void onPrepared();
    }

    // Public Methods-----------------
    public void prepare() {
        if (null == activity) {
            return;
        }

        // A cached-storage ad whose media is not in the cache fails as INVALID_FILE, and
        // onPrepared is not called.
        if (1 == adOptions.getAdSettings().getStorageType() &&
                !AdCacheManager.getInstance().isCached(adOptions.getAdSettings().getMediaUrl(), adOptions.getAdId())) {

            handleError(new com.glossomads.error.AdType(com.glossomads.error.AdType.INVALID_FILE));
            return;
        }


        if (null != sugarAdViewListener) {
            sugarAdViewListener.onPrepared();
        }

    }

    public void startAd() {

        // One-shot: repeated calls do nothing.
        if (isStarted) {
            return;
        }

        // A show is logged only when the manager reports the video has not played yet.
        if (!AdManager.getInstance().hasPlayed()) {
            AdEventLogger.logShow(adOptions.getAdSettings().getZoneId(),
                    adOptions.getAdId(),
                    adOptions.getAdSettings().getCampaignId());
        }

        this.isStarted = true;

        // Applying orientation first sizes the view and, for skippable ads, attaches the window
        // before playback begins.
        applyOrientation(orientation);
        // AD_START is recorded locally only, so the listener's onStart finds viewStatus equal to
        // AD_START in canSendStatus.
        setViewStatusInternal(AdManager.AdEvent.AD_START, false);

        if (hasAdView()) {
            adView.play();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key closes only a finished skippable ad; the event is always passed on to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (isFinished && adOptions.isSkippable()) {
                handleBackPress();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void resumeAd() {
        if (hasAdView()) {
            adView.resume();
        }
    }

    public void pauseAd() {
        // Pausing before startAd is ignored; resumeAd has no such guard.
        if (!isStarted) {
            return;
        }

        if (hasAdView()) {
            adView.pause();
        }
    }

    public void removeFromWindow() {
        if (isAttached) {
            isAttached = false;
            // isAttached is cleared first, so repeated calls remove the view only once.
            windowManager.removeViewImmediate(SugarAdView.this);
        }
    }

    public void handleBackPress() {

        // Also reached from the manager's shutdown through SugarManagerAdapter; it does nothing
        // before startAd or for non-skippable ads.
        if (!adOptions.isSkippable() || !isStarted) {
            return;
        }

        // A skip is tracked only if the manager allows the finish, an ad view exists, and
        // playback passed 0.
        if (AdManager.getInstance().isEventAllowed(AdManager.AdEvent.AD_FINISH, null) && hasAdView()) {
            int position = adView.getPlayTime();
            if (position > 0) {
                AdManager.trackEventAtTime(AdManager.AdEvent.AD_SKIP, position);
            }
        }

        // Close is notified even when no skip was tracked.
        AdManager.notifyEvent(AdManager.AdEvent.AD_CLOSE);
        finishAd();
    }

    public void onCloseClicked() {
        // Marking the user close makes later onCloseRequested calls do nothing.
        isClosedByUser = true;
        // Closeable only if the video finished, which feeds the reward flag in finishAd.
        adOptions.setCloseable(isFinished);
        AdManager.notifyEvent(AdManager.AdEvent.AD_CLOSE);
        finishAd();
    }

    public void setSugarAdViewListener(SugarAdCallback sugarAdViewListener) {
        this.sugarAdViewListener = sugarAdViewListener;
    }

    public void handleError(com.glossomads.error.AdType cause) {
        if (adOptions != null) {
            if (cause == null) {
                cause = new com.glossomads.error.AdType(com.glossomads.error.AdType.UNEXPECTED_ERROR);
            }

            AdEventLogger.logError(adOptions.getAdId(),
                    adOptions.getAdSettings().getCampaignId(),
                    cause.getCode(),
                    cause.getMessage());
        }


        // Load errors are only logged; other errors make the ad non-closeable, store the cause,
        // notify AD_ERROR and end the ad.
        if (!isLoadError(cause)) {
            adOptions.setCloseable(false);

            if (cause != null) {
                adOptions.setError(cause);
            }

            AdManager.notifyEvent(AdManager.AdEvent.AD_ERROR);

            finishAd();
        }
    }

    @Override
    public void release() {
        // Window removal and unregistering happen before the superclass release; clearing
        // sugarAdViewListener stops any later finish callback.
        removeFromWindow();
        AdManager.removeListener(getSugarAdViewManagerListener());

        windowManager = null;
        sugarAdViewListener = null;

        super.release();
    }

    public void applyOrientation(int orientation) {

        this.orientation = orientation;

        // Portrait picks vertical gravity from the position type and landscape picks horizontal
        // gravity from the alignment, defaulting to BOTTOM or LEFT respectively.
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == orientation;
        int offsetX = adOptions.getOffsetX();
        int offsetY = adOptions.getOffsetY();

        int gravity = Gravity.CENTER;
        if (isPortrait) {
            if (adOptions.getPositionType() == com.glossomads.sdk.AdOptions.TOP) {
                gravity = Gravity.TOP;
            } else if (adOptions.getPositionType() == com.glossomads.sdk.AdOptions.MIDDLE) {
                gravity = Gravity.CENTER;
            } else {
                gravity = Gravity.BOTTOM;
            }

            if (adOptions.isSkippable()) {
                // Skippable portrait ads derive height from width at 9:16; a width of 640 gives
                // 360.
                offsetY = (int) (offsetX * (9f / 16f));
            }
        } else {
            if (adOptions.getAlignment() == com.glossomads.sdk.AdRequestCallback.RIGHT) {
                gravity = Gravity.RIGHT;
            } else if (adOptions.getAlignment() == com.glossomads.sdk.AdRequestCallback.MIDDLE) {
                gravity = Gravity.CENTER;
            } else {
                gravity = Gravity.LEFT;
            }

            if (adOptions.isSkippable()) {
                // Skippable landscape ads derive width from height at 16:9. For example, a height
                // of 360 gives 640.
                offsetX = (int) (offsetY * (16f / 9f));
            }
        }

        // adapt the layout params of adView and the overlay on it.
        adOptions.setOffsetX(offsetX);
        adOptions.setOffsetY(offsetY);
        adOptions.setGravity(gravity);
        setLayoutParams(new FrameLayout.LayoutParams(adOptions.getOffsetX(), adOptions.getOffsetY(), adOptions.getGravity()));

        // The inner player gets the same size, then the floating window is added or updated to
        // match.
        adView.updateLayoutSize(adOptions.getOffsetX(), adOptions.getOffsetY());

        updateLayoutParams();
    }

    void setViewStatusInternal(AdManager.AdEvent status, boolean setManager) {
        // The local status is always updated; the manager is told only when asked and a player
        // exists.
        viewStatus = status;
        if (setManager && hasAdView()) {
            AdManager.getInstance().updateStatus(viewStatus, adView.getPlayTime(), started);
        }
    }

    void sendStatus(AdManager.AdEvent event) {
        AdManager.trackEvent(event);
    }

    boolean canSendStatus(AdManager.AdEvent status, String extra) {
        // True only before started, when the current status equals the one asked for, and when the
        // manager allows it.
        if ((!started) && (viewStatus == status)) {
            return AdManager.getInstance().isEventAllowed(status, extra);
        }
        return false;
    }

    public void onCloseRequested(boolean isRequested) {
        // Ignored once the user has closed the ad.
        if (adOptions == null || isClosedByUser) {
            return;
        }

        if (isRequested) {
            // Closeable only when finished; the CLOSE_REQUESTED error is attached and, for an
            // unfinished video, the video callback is told it did not finish.
            adOptions.setCloseable(isFinished);
            adOptions.setError(new com.glossomads.error.AdType(com.glossomads.error.AdType.CLOSE_REQUESTED));
            AdVideoCallback adVideoCallback = AdManager.getVideoCallback();
            if (adVideoCallback != null) {
                String adId = adOptions.getAdId();
                if (!isFinished) {
                    adVideoCallback.onGlossomAdsVideoFinish(adId, false);
                }
            }
            AdManager.notifyEvent(AdManager.AdEvent.AD_CLOSE);
            finishAd();
        }
    }
}
