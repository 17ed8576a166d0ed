/*
 * Runs the game's ads on one shared object: banner and native slots kept in lists, plus one static
 * interstitial, one video interstitial and one rewarded video. Game code calls the public methods;
 * these create inner ad objects whose constructors post init tasks to the UI thread through the
 * current Activity, and SDK callbacks then move each ad through its loading, ready and playing
 * flags. init has to run first, because before it the add, load, destroy, pause and resume methods
 * return without doing anything. Interstitial and reward results reach the game only through
 * CommonFunction static calls, each gated by that class's callback flags. The app session lock is
 * taken before a show is posted and released when the ad closes or fails to show.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatro.secretmessage.SmartApplication;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton with all state on the instance from getInstance. The banner, interstitial
 * and reward classes pass this outer instance to their init tasks.
 */
public class MintegralAdManager {
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static MintegralAdManager instance = null;

    /**
     * Both lists stay null until init. hideBanner and showBannersExcept check banners for null,
     * and init assigns it in the same call that sets initialized.
     */
    private List<BannerAd> banners;
    private List<NativeAd> nativeAds;

    /**
     * At most one of each is held. Each load call replaces the held object, and the show and ready
     * methods read whichever one is current.
     */
    private InterstitialAd2 interstitialAd;
    private InterstitialVideoAd interstitialVideoAd;
    private RewardVideoAd rewardVideoAd;

    /**
     * Set true only by init and not cleared anywhere in this class, so init takes effect once per
     * process.
     */
    private boolean initialized;

    /**
     * banners is not assigned here and stays null until init.
     */
    private MintegralAdManager() {
        initialized = false;
        nativeAds = null;
        interstitialAd = null;
        interstitialVideoAd = null;
        rewardVideoAd = null;
    }

    /**
     * synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized MintegralAdManager getInstance() {
        if (instance == null) {
            instance = new MintegralAdManager();
        }
        return instance;
    }

    /**
     * Later calls return at the first check, so ids passed to a second call are ignored. SDK setup
     * goes to the UI thread through InitUiTask only when an Activity is available. The lists and
     * the flag are set either way, so without an Activity that task is skipped, yet the manager
     * still counts as initialized.
     */
    public synchronized void init(String appId, String appKey) {
        if (initialized) { return; }

        Activity act = SmartApplication.getInstance().getActivity();
        if (act != null) {
            act.runOnUiThread(new InitUiTask(this, appId, appKey));
        }

        banners = new ArrayList<>();
        nativeAds = new ArrayList<>();
        initialized = true;
    }

    /**
     * The id is not checked, so duplicates are kept. With duplicates, hideBanner affects only the
     * first match while showBannersExcept skips every match. Show and hide calls are dropped while
     * the new banner's container is still null.
     */
    public void addBanner(int id, String adUnitId, float posX, float posY, float adWidth, float adHeight,
                          float screenWidth, float screenHeight, float designWidth, float designHeight
    ) {
        if (!initialized) { return; }
        BannerAd adInstance = new BannerAd(
                id, adUnitId, posX, posY, adWidth, adHeight, screenWidth, screenHeight, designWidth, designHeight);
        banners.add(adInstance);
    }

    /**
     * Each call adds a new native slot. Slots have no id, so they can only be paused or resumed
     * all together.
     */
    public void addNativeAd(String adUnitId, float posX, float posY, float adWidth, float adHeight,
                            float screenWidth, float screenHeight, float designWidth, float designHeight,
                            boolean autoRefresh
    ) {
        if (!initialized) { return; }
        NativeAd adInstance = new NativeAd(
                adUnitId, posX, posY, adWidth, adHeight, screenWidth, screenHeight, designWidth, designHeight, autoRefresh);
        nativeAds.add(adInstance);
    }

    /**
     * Stops at the first banner with a matching id; an unknown id does nothing.
     */
    public void hideBanner(int id) {
        if (banners == null) { return; }
        for (BannerAd ad : banners) {
            if (ad.getId() == id) { ad.hideBanner(); break; }
        }
    }

    /**
     * Asks every banner except those with the given id to show. A banner that was never hidden
     * ignores the request, and the excluded banner keeps its current state.
     */
    public void showBannersExcept(int id) {
        if (banners == null) { return; }
        for (BannerAd ad : banners) {
            if (ad.getId() == id) { continue; }
            ad.showBanner();
        }
    }

    /**
     * Posts a destroy task per banner but leaves them in the list, so later hide and show calls
     * still reach them.
     */
    public void destroyBanners() {
        if (!initialized) { return; }
        for (BannerAd ad : banners) {
            ad.destroyBanner();
        }
    }

    /**
     * The video interstitial is recreated on every call. The static one is created only for a
     * non-empty unit id, and an empty id leaves any earlier static interstitial in place rather
     * than clearing it. Both receive the same rewardOnClose.
     */
    public void loadInterstitial(String videoUnitId, String interstitialUnitId, boolean rewardOnClose) {
        if (!initialized) { return; }
        interstitialVideoAd = new InterstitialVideoAd(videoUnitId, rewardOnClose);
        if (!TextUtils.isEmpty(interstitialUnitId)) {
            interstitialAd = new InterstitialAd2(interstitialUnitId, rewardOnClose);
        }
    }

    /**
     * Checks the video first, then the static one. Each isReady may post a new load when that ad
     * is idle, so polling this method can also restart loading.
     */
    public boolean isInterstitialReady() {
        if (interstitialVideoAd != null && interstitialVideoAd.isReady()) { return true; }
        return (interstitialAd != null && interstitialAd.isReady());
    }

    /**
     * With no video object nothing happens, even when a static one exists. When both exist, the
     * video wins if it is ready; otherwise the static one is tried, and its show reports failure
     * when it is not ready either. With only the video present, the video's show does the same
     * failure reporting.
     */
    public void showInterstitial(boolean rewardOnClose) {
        if (interstitialVideoAd == null) { return; }
        if (interstitialAd != null) {
            if (interstitialVideoAd.isReady()) {
                interstitialVideoAd.show(rewardOnClose);
            } else {
                interstitialAd.show(rewardOnClose);
            }
        } else {
            interstitialVideoAd.show(rewardOnClose);
        }
    }

    /**
     * Replaces any earlier reward video object; the new one posts its own init task to the UI
     * thread.
     */
    public void loadRewardVideo(String adUnitId) {
        if (!initialized) { return; }
        rewardVideoAd = new RewardVideoAd(adUnitId);
    }

    /**
     * False until loadRewardVideo has run. After that, the call may also post a reload, as isReady
     * does.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoAd == null) { return false; }
        return rewardVideoAd.isReady();
    }

    /**
     * Does nothing before loadRewardVideo. Afterwards, show reports failure through the video
     * callback when nothing is ready.
     */
    public void showRewardVideo() {
        if (rewardVideoAd == null) { return; }
        rewardVideoAd.show();
    }

    /**
     * Only sets each slot's paused flag, which blocks new refresh timers. Nothing is unloaded, and
     * a timer that is already running is not stopped here.
     */
    public void pauseNativeAds() {
        if (!initialized) { return; }
        for (NativeAd adInstance : nativeAds) {
            adInstance.pause();
        }
    }

    /**
     * Clears the paused flag and, for auto-refreshing slots, asks for a refresh in 60 seconds. A
     * slot that already has a refresh marked pending keeps it.
     */
    public void resumeNativeAds() {
        if (!initialized) { return; }
        for (NativeAd adInstance : nativeAds) {
            adInstance.resume();
        }
    }

    /**
     * One banner slot. The SDK listener methods below are empty, so load results do not change
     * visibility; only showBanner and hideBanner do, by posting tasks to the UI thread.
     */
    class BannerAd implements BannerAdListener {
        /**
         * Assigned in buildBanner. The container stays null until then, and showBanner and
         * hideBanner return while it is.
         */
        FrameLayout container;
        FrameLayout.LayoutParams containerParams;
        /**
         * destroyBanner checks this view rather than the container.
         */
        MTGBannerView bannerView;

        private int id;
        private String unitId;
        /**
         * Position in screen units, with posY counted upward from the bottom edge. buildBanner
         * maps both onto the design resolution.
         */
        private float posX;
        private float posY;
        /**
         * Requested ad size in dp. It is cast to int before the dp conversion, so fractions are
         * dropped.
         */
        private float adWidth;
        private float adHeight;
        /**
         * The screen sizes give the space in which posX and posY are measured; the design sizes
         * give the target pixel space.
         */
        private float screenWidth;
        private float screenHeight;
        private float designWidth;
        private float designHeight;
        /**
         * Tracks the last show or hide request, not the container's real visibility. It starts
         * false while the container starts INVISIBLE, so showBanner does nothing until hideBanner
         * has been called once.
         */
        private boolean hidden;

        /**
         * Only stores values and posts BannerInitTask to the UI thread. With no Activity nothing
         * is posted, and the container and banner view stay null, so every later show, hide or
         * destroy call for this banner returns early.
         */
        BannerAd(int id, String adUnitId, float posX, float posY, float adWidth, float adHeight,
                 float screenWidth, float screenHeight, float designWidth, float designHeight) {
            this.id = id;
            this.unitId = adUnitId;
            this.posX = posX;
            this.posY = posY;
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.designWidth = designWidth;
            this.designHeight = designHeight;
            this.hidden = false;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new BannerInitTask(this, MintegralAdManager.this));
            }
        }

        /**
         * Builds the container and the banner view, then starts the load. It creates Android
         * views, so it has to run on the UI thread. The container is not attached to any parent in
         * this method.
         */
        final void buildBanner() {
            Context ctx = SmartApplication.getInstance();

            // Initially hide ad.
            container = new FrameLayout(ctx);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            // Convert the ad size from dip to pixels.
            float unscaledWidthPx = DisplayUtil.dpToPx(ctx, (int) adWidth);
            // Both sides go through DisplayUtil.dpToPx with the size truncated first, so an
            // adHeight of 50.7 is treated as 50 dp.
            float unscaledHeightPx = DisplayUtil.dpToPx(ctx, (int) adHeight);

            // Scale factor that fits the ad to the design resolution.
            float factor;
            // The banner is fitted along one axis only. If the design aspect ratio (height /
            // width) is below 1.5, the height decides; otherwise the width does. Example:
            // designHeight 1920, screenHeight 960, adHeight 50, unscaledHeightPx 150 give factor =
            // 1920 * (100 / 960) / 150 = 1.333. The same factor then scales both sides.
            if (designHeight / designWidth < 1.5f) {
                factor = designHeight * (adHeight * 2 / screenHeight) / unscaledHeightPx;
            } else {
                // Example for this branch: a 1080 by 1920 design gives a ratio of about 1.78. With
                // adWidth 320, screenWidth 640 and unscaledWidthPx 960, factor = 1080 * (640 /
                // 640) / 960 = 1.125.
                factor = designWidth * (adWidth * 2 / screenWidth) / unscaledWidthPx;
            }
            // The int casts truncate. Continuing the example, 960 * 1.125 = 1080, and if
            // unscaledHeightPx is 150, then 150 * 1.125 = 168.75 becomes 168.
            int adWidthPx = (int)(unscaledWidthPx * factor);
            int adHeightPx = (int)(unscaledHeightPx * factor);


            // Use factors to display ad width/height in dips.
            float density = ctx.getResources().getDisplayMetrics().density;
            // scale turns the fitted pixel width back into dp and compares it with the requested
            // dp width. Continuing the example with density 3: 1080 / 3 / 320 = 1.125, so the
            // banner size below becomes 360 by 56.
            float scale = adWidthPx / density / adWidth;

            // This will initialize with given unit ID.
            bannerView = new MTGBannerView(ctx);
            BannerSize size;
            // Only an exact 300 by 250 request selects the first size kind; every other size uses
            // the second. Width and height are both multiplied by scale and truncated.
            if (adWidth == 300 && adHeight == 250) {
                size = new BannerSize(2, (int) (adWidth * scale), (int) (adHeight * scale));
            } else {
                size = new BannerSize(4, (int) (adWidth * scale), (int) (adHeight * scale));
            }
            // The unit id is bound here. load is called only at the end, after the listener is set
            // and the view sits in the container, so the result has a listener to reach.
            bannerView.init(size, unitId);

            // set allow close
            bannerView.setAllowShowCloseBtn(true);

            // set refresh time
            bannerView.setRefreshTime(60);

            // add banner ad listeners
            bannerView.setBannerAdListener(this);

            // set layout built with WRAP_CONTENT scale
            containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The WRAP_CONTENT values are overwritten with the fitted pixel size, so the banner
            // view is laid out at exactly adWidthPx by adHeightPx.
            containerParams.width = adWidthPx;
            containerParams.height = adHeightPx;

            // Set container position.
            container.setX(posX / screenWidth * designWidth - adWidthPx/2f);
            // Together with setX above, this centres the container on the mapped point. x is posX
            // scaled from screen width to design width, minus half the width; y is flipped so that
            // posY counts up from the bottom. Example: designHeight 1920, posY 0 and adHeightPx
            // 168 give y = 1920 - 84 - 0 = 1836, which puts the banner's centre on the bottom
            // edge.
            container.setY(designHeight - adHeightPx/2f - posY / screenHeight * designHeight);

            // Add banner to view.
            container.addView(bannerView, containerParams);

            // Load banner ad.
            bannerView.load();
        }

        /**
         * With no Activity the task is dropped, even though showBanner has already cleared hidden.
         */
        private void showOnUi() {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new BannerShowTask(this));
            }
        }

        private void hideOnUi() {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new BannerHideTask(this));
            }
        }

        /**
         * Acts only when the container exists and the last request was a hide, so repeated calls
         * post at most one show task per hide.
         */
        public void showBanner() {
            if (container == null) { return; }
            if (!hidden) { return; }
            hidden = false;
            showOnUi();
        }

        /**
         * Mirror of showBanner: it acts only when the container exists and the banner is not
         * already marked hidden.
         */
        public void hideBanner() {
            if (container == null) { return; }
            if (hidden) { return; }
            hidden = true;
            hideOnUi();
        }

        public int getId() { return id; }

        /**
         * Needs the banner view from buildBanner. The banner stays in the manager's list, and
         * hidden is left unchanged.
         */
        public void destroyBanner() {
            if (bannerView == null) { return; }
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new BannerDestroyTask(this));
            }
        }

        /**
         * These listener methods are empty, so close, load, impression, click and full-screen
         * events cause no action here.
         */
        @Override
        public void showFullScreen() {
        }

        @Override
        public void closeFullScreen() {
        }

        @Override
        public void onCloseBanner() {
        }

        @Override
        public void onLoadSuccessed() {
        }

        @Override
        public void onLoadFailed(String message) {
        }

        @Override
        public void onLogImpression() {
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onLeaveApp() {
        }
    }

    /**
     * One native ad slot drawn with views built in code. buildNative starts the first load. Each
     * onAdLoaded tears down the previous layout, builds a new one and, with autoRefresh, starts a
     * refresh timer; a load error starts a shorter one.
     */
    class NativeAd implements NativeListener.NativeAdListener {
        /**
         * Created in buildNative and null before that. onAdLoaded uses it to unregister the old
         * view and register the new one.
         */
        MtgNativeHandler mtgHandler;
        /**
         * Set by scheduleRefresh to stop a second timer from starting while one is pending. It is
         * package-visible, and nothing in this class sets it back to false.
         */
        boolean refreshScheduled;

        /**
         * Requested slot size in dp. An exact 320 by 50 selects the compact layout in onAdLoaded.
         */
        private float width;
        private float height;

        /**
         * Fitting factor computed in the constructor. It scales every dp size through dpToPx and
         * every text size in onAdLoaded.
         */
        private float factor;

        /**
         * autoRefresh decides whether successes and errors schedule timers at all. paused blocks
         * scheduling while it is set.
         */
        private boolean autoRefresh;
        private boolean paused;

        /**
         * Current campaign, paired with adView. onAdLoaded sets both together and clears both
         * together before a rebuild.
         */
        private Campaign campaign;

        /**
         * adView holds the built ad and is replaced on each load. container is the fixed frame
         * that buildNative adds to the ads layout once.
         */
        private FrameLayout adView;
        private FrameLayout container;
        private FrameLayout.LayoutParams containerParams;

        private String unitId;
        /**
         * Computed in the constructor and applied when buildNative creates the container.
         */
        private float containerX;
        private float containerY;

        /**
         * The slot is sized and placed as BannerAd's buildBanner does it, and factor is that
         * same fitting factor. The views are built and the first load started on the UI thread.
         */
        NativeAd(String adUnitId, float posX, float posY, float adWidth, float adHeight,
                 float screenWidth, float screenHeight, float designWidth, float designHeight, boolean autoRefresh) {
            Context ctx = SmartApplication.getInstance();
            this.unitId = adUnitId;
            this.width = adWidth;
            this.height = adHeight;
            this.autoRefresh = autoRefresh;
            this.paused = false;

            float unscaledWidthPx = DisplayUtil.dpToPx(ctx, (int) adWidth);
            float unscaledHeightPx = DisplayUtil.dpToPx(ctx, (int) adHeight);
            if (designHeight / designWidth < 1.5f) {
                factor = designHeight * (adHeight * 2 / screenHeight) / unscaledHeightPx;
            } else {
                factor = designWidth * (adWidth * 2 / screenWidth) / unscaledWidthPx;
            }
            int adWidthPx = (int)(unscaledWidthPx * factor);
            int adHeightPx = (int)(unscaledHeightPx * factor);
            // Exact fitted pixel size, used twice: a copy sizes the container in buildNative, and
            // the object itself sizes adView inside the container.
            containerParams = new FrameLayout.LayoutParams(adWidthPx, adHeightPx);
            containerX = posX / screenWidth * designWidth - adWidthPx/2f;
            containerY = designHeight - adHeightPx/2f - posY / screenHeight * designHeight;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new NativeInitTask(this));
            }
        }

        /**
         * Posted by the constructor: adds the container to the ads layout and starts the first
         * load, whose answer lays out the campaign in it.
         */
        final void buildNative() {
            Context ctx = SmartApplication.getInstance();
            container = new FrameLayout(ctx);
            container.setX(containerX);
            container.setY(containerY);
            // A copy of containerParams is passed so that the container and the adView later added
            // with containerParams do not share one params object.
            DisplayUtil.showInAdsLayout(container, new FrameLayout.LayoutParams(containerParams));

            mtgHandler = new MtgNativeHandler(ctx, unitId);
            // The listener is set before load so that the result reaches onAdLoaded or
            // onAdLoadError.
            mtgHandler.setAdListener(this);
            mtgHandler.load();
        }

        /**
         * paused is cleared first because scheduleRefresh refuses to run while it is set. Without
         * autoRefresh, this method only clears the flag.
         */
        public void resume() {
            paused = false;
            if (autoRefresh) {
                scheduleRefresh(60 * 1000L);
            }
        }

        /**
         * Only stops future scheduling; a pending timer and refreshScheduled are left as they are.
         */
        public void pause() {
            paused = true;
        }

        /**
         * Both guards return before any state changes. A call made while paused therefore leaves
         * refreshScheduled false, and a later resume can still schedule.
         */
        private void scheduleRefresh(long delay) {
            if (paused) { return; }
            if (refreshScheduled) { return; }
            refreshScheduled = true;
            new NativeRefreshTimer(this, delay, 1000).start();
        }

        /**
         * The size is scaled twice: by this ad's factor field and by the display density. Adding
         * 0.5 before the int cast rounds to the nearest pixel. Example: factor 1.5, dp 50 and a
         * display density of 2 give 150.5 + 0.5 = 151.
         */
        private int dpToPx(Context context, int dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (factor * dp * density + 0.5f);
        }

        /**
         * Switches to multi-line mode, caps the line count and ends any overflow with an ellipsis.
         * It is called only when real campaign text replaces a placeholder.
         */
        private void limitLines(TextView view, int maxLines) {
            view.setSingleLine(false);
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }

        /**
         * Runs once per successful load, using only the first campaign; an empty list makes get(0)
         * throw. The slot's existing content is removed first, then a new frame is built,
         * registered with the handler and added to the container.
         */
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            // Destroy current layout
            if (adView != null && campaign != null) {
                // The old view is unregistered from the handler before it leaves the container. On
                // the first load both fields are null, so this block is skipped.
                mtgHandler.unregisterView(adView, campaign);
                container.removeView(adView);
                adView.removeAllViews();
                adView = null;
                campaign = null;
            }

            // Create a new layout with native ad information
            Context ctx = SmartApplication.getInstance();

            // New content frame.
            adView = new FrameLayout(ctx);
            // MATCH_PARENT fills the container, whose size comes from containerParams when the
            // frame is added at the end of this method.
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            adView.setBackgroundColor(Color.rgb(238, 238, 238));

            // New main view.
            campaign = campaigns.get(0);
            LinearLayout nativeContentMainView = new LinearLayout(ctx);
            // The content size is the requested dp size run through dpToPx, so both factor and
            // density apply.
            nativeContentMainView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(ctx, (int)width), dpToPx(ctx, (int)height)));
            nativeContentMainView.setOrientation(LinearLayout.HORIZONTAL);
            adView.addView(nativeContentMainView);

            // New content layout.
            RelativeLayout nativeContentLayout = new RelativeLayout(ctx);
            nativeContentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            nativeContentMainView.addView(nativeContentLayout);

            // -------------------------------------------------------------------------------------
            // Place view elements from the native ad content object.
            if (width == 320 && height == 50) {
                // -----------------------
                // - For a Small AdView -
                // -----------------------

                ImageView nativeAdIconView = new ImageView(ctx);
                // Compact branch for exactly 320 by 50. It places a 50 dp icon at the top left,
                // the title and description stacked in a 218 dp column beside it, and a 50 dp
                // call-to-action square at the right.
                nativeAdIconView.setId(View.generateViewId());
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dpToPx(ctx, 50), dpToPx(ctx, 50));
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                nativeAdIconView.setLayoutParams(iconParams);
                nativeContentLayout.addView(nativeAdIconView);

                String nativeAdIconUrl = campaign.getIconUrl();
                if (!TextUtils.isEmpty(nativeAdIconUrl)) {
                    // The icon is fetched through ImageLoadTask, with NativeIconLoadTask wrapping
                    // this view. With no URL nothing is started and the view stays empty.
                    ImageLoadTask imageLoadTask = new ImageLoadTask(
                            new NativeIconLoadTask(this, nativeAdIconView));
                    imageLoadTask.execute(nativeAdIconUrl);
                }

                TextView nativeAdTitleView = new TextView(ctx);
                nativeAdTitleView.setId(View.generateViewId());
                // Placeholder text, replaced below only when the campaign has an app name.
                // limitLines is applied only in that case, so the placeholder keeps the default
                // line settings.
                nativeAdTitleView.setText("Title");
                nativeAdTitleView.setTextColor(Color.BLACK);
                // setTextSize(float) is in scaled pixels, and the extra factor makes the
                // text follow the same scale as dpToPx.
                nativeAdTitleView.setTextSize(factor * 11);
                // The widths add up to the slot: 50 dp icon + 2 dp margin + 218 dp text + 50 dp
                // button = 320 dp, the width this branch requires. The heights add up too: 14 dp
                // title + 36 dp description = 50 dp.
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(dpToPx(ctx, 218), dpToPx(ctx, 14));
                titleParams.addRule(RelativeLayout.ALIGN_TOP, nativeAdIconView.getId());
                titleParams.addRule(RelativeLayout.END_OF, nativeAdIconView.getId());
                titleParams.addRule(RelativeLayout.RIGHT_OF, nativeAdIconView.getId());
                titleParams.setMargins(dpToPx(ctx, 2), 0, 0, 0);
                nativeAdTitleView.setLayoutParams(titleParams);
                nativeContentLayout.addView(nativeAdTitleView);

                String adTitle = campaign.getAppName();
                if (!TextUtils.isEmpty(adTitle)) {
                    limitLines(nativeAdTitleView, 1);
                    nativeAdTitleView.setText(adTitle);
                }

                TextView nativeAdDescription = new TextView(ctx);
                nativeAdDescription.setId(View.generateViewId());
                // Stays visible when the campaign has no description.
                nativeAdDescription.setText("Sponsored");
                nativeAdDescription.setTextColor(Color.BLACK);
                nativeAdDescription.setTextSize(factor * 10);
                RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(dpToPx(ctx, 218), dpToPx(ctx, 36));
                descParams.addRule(RelativeLayout.BELOW, nativeAdTitleView.getId());
                descParams.addRule(RelativeLayout.END_OF, nativeAdIconView.getId());
                descParams.addRule(RelativeLayout.RIGHT_OF, nativeAdIconView.getId());
                descParams.setMargins(dpToPx(ctx, 2), 0, 0, 0);
                nativeAdDescription.setLayoutParams(descParams);
                nativeContentLayout.addView(nativeAdDescription);

                String adDesc = campaign.getAppDesc();
                if (!TextUtils.isEmpty(adDesc)) {
                    limitLines(nativeAdDescription, 3);
                    nativeAdDescription.setText(adDesc);
                }

                // The button gets no id, since no other view is positioned against it.
                TextView nativeAdCallToAction = new TextView(ctx);
                nativeAdCallToAction.setTextColor(Color.BLACK);
                nativeAdCallToAction.setTextSize(factor * 10);
                RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(dpToPx(ctx, 50), dpToPx(ctx, 50));
                // RelativeLayout keeps one anchor per rule verb, so the END_OF and RIGHT_OF rules
                // set to the title just below replace these description anchors.
                ctaParams.addRule(RelativeLayout.END_OF, nativeAdDescription.getId());
                ctaParams.addRule(RelativeLayout.RIGHT_OF, nativeAdDescription.getId());
                ctaParams.addRule(RelativeLayout.END_OF, nativeAdTitleView.getId());
                ctaParams.addRule(RelativeLayout.RIGHT_OF, nativeAdTitleView.getId());
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                nativeAdCallToAction.setLayoutParams(ctaParams);
                nativeAdCallToAction.setTypeface(Typeface.DEFAULT_BOLD);
                nativeAdCallToAction.setGravity(Gravity.CENTER);
                nativeAdCallToAction.setBackgroundColor(Color.rgb(103, 159, 56));
                nativeContentLayout.addView(nativeAdCallToAction);

                // With no call-to-action text, the green button stays blank.
                String adCall = campaign.getAdCall();
                if (!TextUtils.isEmpty(adCall)) {
                    nativeAdCallToAction.setText(adCall);
                }

            } else {
                // ---------------------------
                // For a MEDIUM, LARGE, or -
                // other AdView sizes -
                // ---------------------------

                ImageView nativeAdIconView = new ImageView(ctx);
                // Stacked branch for every size other than 320 by 50. It places an 82 dp icon at
                // the top left with the title beside it, the description across the full width
                // below the icon, and a 26 dp call-to-action pinned to the bottom.
                nativeAdIconView.setId(View.generateViewId());
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dpToPx(ctx, 82), dpToPx(ctx, 82));
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                iconParams.setMargins(dpToPx(ctx, 4), dpToPx(ctx, 4), dpToPx(ctx, 2), dpToPx(ctx, 2));
                nativeAdIconView.setLayoutParams(iconParams);
                nativeContentLayout.addView(nativeAdIconView);

                String nativeAdIconUrl = campaign.getIconUrl();
                if (!TextUtils.isEmpty(nativeAdIconUrl)) {
                    ImageLoadTask imageLoadTask = new ImageLoadTask(
                            new NativeIconLoadTask(this, nativeAdIconView));
                    imageLoadTask.execute(nativeAdIconUrl);
                }

                TextView nativeAdTitleView = new TextView(ctx);
                nativeAdTitleView.setId(View.generateViewId());
                nativeAdTitleView.setText("Title");
                nativeAdTitleView.setTextColor(Color.BLACK);
                // Text sizes in this branch are 18, 16 and 14 before factor, against 11, 10 and 10
                // in the compact branch.
                nativeAdTitleView.setTextSize(factor * 18);
                // The title height matches the icon's 82 dp, and up to two lines of app name are
                // allowed.
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(ctx, 82));
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                titleParams.addRule(RelativeLayout.END_OF, nativeAdIconView.getId());
                titleParams.addRule(RelativeLayout.RIGHT_OF, nativeAdIconView.getId());
                titleParams.setMargins(dpToPx(ctx, 2), dpToPx(ctx, 4), dpToPx(ctx, 4), dpToPx(ctx, 2));
                nativeAdTitleView.setLayoutParams(titleParams);
                nativeContentLayout.addView(nativeAdTitleView);

                String adTitle = campaign.getAppName();
                if (!TextUtils.isEmpty(adTitle)) {
                    limitLines(nativeAdTitleView, 2);
                    nativeAdTitleView.setText(adTitle);
                }

                TextView nativeAdDescription = new TextView(ctx);
                nativeAdDescription.setId(View.generateViewId());
                nativeAdDescription.setText("Sponsored");
                nativeAdDescription.setTextColor(Color.BLACK);
                nativeAdDescription.setTextSize(factor * 16);
                // Vertical sum with margins: icon 4 + 82 + 2, description 2 + 126 + 2, button 2 +
                // 26 + 4, for a total of 250 dp, so a slot 250 dp tall is filled exactly.
                RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(ctx, 126));
                descParams.addRule(RelativeLayout.BELOW, nativeAdIconView.getId());
                descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                descParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                descParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                descParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                descParams.setMargins(dpToPx(ctx, 4), dpToPx(ctx, 2), dpToPx(ctx, 4), dpToPx(ctx, 2));
                nativeAdDescription.setLayoutParams(descParams);
                nativeContentLayout.addView(nativeAdDescription);

                String adDesc = campaign.getAppDesc();
                if (!TextUtils.isEmpty(adDesc)) {
                    limitLines(nativeAdDescription, 6);
                    nativeAdDescription.setText(adDesc);
                }

                TextView nativeAdCallToAction = new TextView(ctx);
                nativeAdCallToAction.setTextColor(Color.BLACK);
                nativeAdCallToAction.setTextSize(factor * 14);
                RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(ctx, 26));
                ctaParams.addRule(RelativeLayout.BELOW, nativeAdDescription.getId());
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ctaParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                ctaParams.setMargins(dpToPx(ctx, 4), dpToPx(ctx, 2), dpToPx(ctx, 4), dpToPx(ctx, 4));
                nativeAdCallToAction.setLayoutParams(ctaParams);
                nativeAdCallToAction.setTypeface(Typeface.DEFAULT_BOLD);
                nativeAdCallToAction.setGravity(Gravity.CENTER);
                nativeAdCallToAction.setBackgroundColor(Color.rgb(103, 159, 56));
                nativeContentLayout.addView(nativeAdCallToAction);

                String adCall = campaign.getAdCall();
                if (!TextUtils.isEmpty(adCall)) {
                    nativeAdCallToAction.setText(adCall);
                }
            }

            // Add compound view as content.
            mtgHandler.registerView(adView, campaign);
            // The new frame has been registered with the handler before it goes into the
            // container, and containerParams gives it the slot's pixel size.
            container.addView(adView, containerParams);

            // Refresh again after 60 seconds.
            if (autoRefresh) {
                // Asks for the next refresh after a success. scheduleRefresh ignores the request
                // while the slot is paused or while an earlier timer is still marked pending.
                scheduleRefresh(60 * 1000L);
            }
        }

        @Override
        public void onAdLoadError(String message) {
            // Retry in 30 seconds.
            if (autoRefresh) {
                // After an error the delay is shorter, 30 seconds. Without autoRefresh, an error
                // leaves the slot as it was, with no retry started from this class.
                scheduleRefresh(30 * 1000L);
            }
        }

        /**
         * Frame, impression and click events are not used.
         */
        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
        }

        @Override
        public void onLoggingImpression(int adSourceType) {
        }

        @Override
        public void onAdClick(Campaign campaign) {
        }
    }

    /**
     * Static interstitial. Its flags follow one cycle: loading while a request is out, ready after
     * success, and playing from show success until close. reloadIfIdle starts a new load only when
     * all three are false, which is the state right after a close.
     */
    class InterstitialAd2 implements InterstitialListener {
        /**
         * Created in loadAd. isReady and reloadIfIdle treat null as not loaded.
         */
        MTGInterstitialHandler interstitialHandler;

        private String unitId;
        /**
         * Set at creation and again by each show call. It decides whether the ready and reward
         * callbacks fire and, on a failed show, whether failure is reported.
         */
        private boolean rewardOnClose;

        boolean loading;
        private boolean ready;
        private boolean playing;

        /**
         * Stores settings and posts InterstitialInitTask. With no Activity nothing is posted, the
         * handler stays null and isReady returns false.
         */
        InterstitialAd2(String adUnitId, boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            this.loading = false;
            this.ready = false;
            this.playing = false;
            this.unitId = adUnitId;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new InterstitialInitTask(this, MintegralAdManager.this));
            }
        }

        /**
         * Returns while the handler is missing or any flag is set. loading is set before the retry
         * task is posted, so a second call made before that task runs posts nothing.
         */
        private void reloadIfIdle() {
            if (interstitialHandler == null) { return; }
            if (loading) { return; }
            if (ready) { return; }
            if (playing) { return; }
            Activity act = SmartApplication.getInstance().getActivity();
            if (act == null) { return; }
            loading = true;
            act.runOnUiThread(new InterstitialRetryTask(this));
        }

        /**
         * Builds the handler from a map keyed by unit_id. loading is set before preload, so a
         * success callback that clears it, however early it arrives, is not undone by this method.
         */
        final void loadAd() {
            Context ctx = SmartApplication.getInstance();

            HashMap<String, Object> map = new HashMap<>();
            map.put("unit_id", unitId);
            interstitialHandler = new MTGInterstitialHandler(ctx, map);
            interstitialHandler.setInterstitialListener(this);

            loading = true;
            interstitialHandler.preload();
        }

        /**
         * Clears loading and marks the ad ready. The game is told only when the ad was requested
         * with rewardOnClose and the interstitial callback flag is on.
         */
        @Override
        public void onInterstitialLoadSuccess() {
            loading = false;
            ready = true;
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        /**
         * loading is not cleared here, so reloadIfIdle keeps returning early while it stays true.
         * The retry timer is started with a 60 * 1000 delay argument.
         */
        @Override
        public void onInterstitialLoadFail(String message) {
            ready = false;
            new InterstitialRetryTimer(this, 60*1000, 1000).start();
        }

        /**
         * Has a side effect: when the ad is idle, it posts a reload. Example: if a close happened
         * while no Activity existed, all three flags are false, so the next isReady call posts a
         * load and still returns false.
         */
        public boolean isReady() {
            if (interstitialHandler == null) { return false; }
            reloadIfIdle();
            return ready && !playing;
        }

        /**
         * rewardOnClose is stored before the readiness check, so the later callbacks use this
         * request's value. When the ad is ready, the session lock is taken before the show task is
         * posted; with no Activity nothing happens and no callback fires.
         */
        public void show(boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            if (isReady()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new InterstitialShowTask(this));
                }
            } else {
                if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
        }

        /**
         * ready is cleared so the same loaded ad is not offered again, and playing blocks reloads
         * until close or failure. The started callback does not depend on rewardOnClose.
         */
        @Override
        public void onInterstitialShowSuccess() {
            ready = false;
            playing = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        /**
         * Failure is reported before rewardOnClose is reset, because the check reads it. The lock
         * is then released and a new load is tried.
         */
        @Override
        public void onInterstitialShowFail(String message) {
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
            ready = false;
            playing = false;
            rewardOnClose = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        /**
         * The reward is reported before the close callback, and only for a rewardOnClose request.
         * Then playing ends and the lock is released; ready has been false since the show, so
         * reloadIfIdle posts the next load.
         */
        @Override
        public void onInterstitialClosed() {
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onInterstitialAdClick() {
        }
    }

    /**
     * Video interstitial with the same flag cycle as InterstitialAd2. Readiness comes from
     * onVideoLoadSuccess, while onLoadSuccess is ignored. A show failure is reported regardless of
     * rewardOnClose, and rewardOnClose is not reset.
     */
    class InterstitialVideoAd implements InterstitialVideoListener {
        MTGInterstitialVideoHandler videoHandler;

        private String unitId;
        private boolean rewardOnClose;

        boolean loading;
        private boolean ready;
        private boolean playing;

        /**
         * Posts InterstitialVideoInitTask. With no Activity the handler stays null and isReady
         * returns false.
         */
        InterstitialVideoAd(String adUnitId, boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            this.loading = false;
            this.ready = false;
            this.playing = false;
            this.unitId = adUnitId;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new InterstitialVideoInitTask(this, MintegralAdManager.this));
            }
        }

        /**
         * Same guards as the static interstitial. loading is set before posting, so repeated calls
         * post at most one retry task.
         */
        private void reloadIfIdle() {
            if (videoHandler == null) { return; }
            if (loading) { return; }
            if (ready) { return; }
            if (playing) { return; }
            Activity act = SmartApplication.getInstance().getActivity();
            if (act == null) { return; }
            loading = true;
            act.runOnUiThread(new InterstitialVideoRetryTask(this));
        }

        /**
         * loading is set before load, so an early success that clears it is not undone by this
         * method.
         */
        final void loadAd() {
            Context ctx = SmartApplication.getInstance();

            videoHandler = new MTGInterstitialVideoHandler(ctx, unitId);
            videoHandler.setInterstitialVideoListener(this);

            loading = true;
            videoHandler.load();
        }

        /**
         * This callback, not onLoadSuccess, is what makes the ad ready.
         */
        @Override
        public void onVideoLoadSuccess(String adSourceId) {
            loading = false;
            ready = true;
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        @Override
        public void onLoadSuccess(String adSourceId) {
        }

        /**
         * As in the static interstitial, loading is left set, and a retry timer starts with a 60 *
         * 1000 delay argument.
         */
        @Override
        public void onVideoLoadFail(String errorMsg) {
            ready = false;
            new InterstitialVideoRetryTimer(this, 60*1000, 1000).start();
        }

        /**
         * May post a reload when idle. Returns true only while the ad is loaded and not playing.
         */
        public boolean isReady() {
            if (videoHandler == null) { return false; }
            reloadIfIdle();
            return ready && !playing;
        }

        /**
         * Same flow as the static interstitial: the flag is stored first, the lock is taken only
         * when a show task is posted, and a call while not ready reports failure only for a
         * rewardOnClose request.
         */
        public void show(boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            if (isReady()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new InterstitialVideoShowTask(this));
                }
            } else {
                if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
        }

        /**
         * ready is cleared at show time, so isReady stays false for the rest of the playback.
         */
        @Override
        public void onAdShow() {
            ready = false;
            playing = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        /**
         * Unlike the static interstitial, failure is reported whenever the interstitial callback
         * flag is on, and rewardOnClose keeps its value.
         */
        @Override
        public void onShowFail(String errorMsg) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
            ready = false;
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        /**
         * The user argument is not read. A rewardOnClose request gets the reward callback on every
         * close, before the close callback.
         */
        @Override
        public void onAdClose(boolean user) {
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onVideoAdClicked(String adSourceId) {
        }

        @Override
        public void onVideoComplete(String adSourceId) {
        }

        @Override
        public void onEndcardShow(String adSourceId) {
        }
    }

    /**
     * Rewarded video with the same loading, ready and playing cycle. It reports through the video
     * callback flag instead of the interstitial one and has no rewardOnClose setting.
     */
    class RewardVideoAd implements RewardVideoListener {
        MTGRewardVideoHandler rewardHandler;

        private String unitId;

        boolean loading;
        private boolean ready;
        private boolean playing;

        /**
         * Posts RewardInitTask. Without an Activity the handler stays null and isReady returns
         * false.
         */
        RewardVideoAd(String adUnitId) {
            this.loading = false;
            this.ready = false;
            this.playing = false;
            this.unitId = adUnitId;

            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                act.runOnUiThread(new RewardInitTask(this, MintegralAdManager.this));
            }
        }

        /**
         * Same guards as the interstitials. loading is set before posting, so repeated calls post
         * at most one retry task.
         */
        private void reloadIfIdle() {
            if (rewardHandler == null) { return; }
            if (loading) { return; }
            if (ready) { return; }
            if (playing) { return; }
            Activity act = SmartApplication.getInstance().getActivity();
            if (act == null) { return; }
            loading = true;
            act.runOnUiThread(new RewardRetryTask(this));
        }

        /**
         * loading is set before load, so an early success that clears it is not undone by this
         * method.
         */
        final void loadAd() {
            Context ctx = SmartApplication.getInstance();

            rewardHandler = new MTGRewardVideoHandler(ctx, unitId);
            rewardHandler.setRewardVideoListener(this);

            loading = true;
            rewardHandler.load();
        }

        /**
         * Ready is announced whenever the video callback flag is on, with no further condition.
         */
        @Override
        public void onVideoLoadSuccess(String adSourceId) {
            loading = false;
            ready = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void onLoadSuccess(String adSourceId) {
        }

        /**
         * loading stays set, and the retry timer starts with a 60 * 1000 delay argument.
         */
        @Override
        public void onVideoLoadFail(String errorMsg) {
            ready = false;
            new RewardRetryTimer(this, 60*1000, 1000).start();
        }

        public boolean isReady() {
            if (rewardHandler == null) { return false; }
            reloadIfIdle();
            return ready && !playing;
        }

        /**
         * Takes the lock and posts RewardShowTask when the ad is ready; otherwise it reports
         * failure. With no Activity nothing happens and no callback fires.
         */
        public void show() {
            if (isReady()) {
                Activity act = SmartApplication.getInstance().getActivity();
                if (act != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    act.runOnUiThread(new RewardShowTask(this));
                }
            } else {
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoFailed();
                }
            }
        }

        /**
         * Clearing ready here keeps isReady false for the rest of the playback.
         */
        @Override
        public void onAdShow() {
            ready = false;
            playing = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoStarted();
            }
        }

        /**
         * Reports failure, then releases the lock and tries a new load.
         */
        @Override
        public void onShowFail(String errorMsg) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }
            ready = false;
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        /**
         * user, rewardName and rewardAmount are not read, so each close reports a reward and then
         * the close while the video callback flag is on. Both checks read the same flag.
         */
        @Override
        public void onAdClose(boolean user, String rewardName, float rewardAmount) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReward();
            }
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoClosed();
            }
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        /**
         * Click, completion and end card events are not used.
         */
        @Override
        public void onVideoAdClicked(String adSourceId) {
        }

        @Override
        public void onVideoComplete(String adSourceId) {
        }

        @Override
        public void onEndcardShow(String adSourceId) {
        }
    }
}
