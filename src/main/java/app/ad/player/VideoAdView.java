/*
 * Embeds a video ad in a fixed-size black frame and reports playback through a MovieViewListener
 * to an optional native listener. loadAd stores the options, copies the play points, resolves the
 * size and creates the player; the start, pause, resume and resize calls then act on that player
 * only when it exists. Sizes come from computeSize, which swaps a nonpositive width or height for
 * 160 by 90 dp, and the resolved values are written back into the options. destroyView releases
 * the player and clears the frame.
 */
package app.ad.player;

import app.video.player.PlayerListener;
import ads.common.util.StringUtil;
import ads.manager.AdSdkCore;
import app.ad.listener.AdManagerListener;
import ads.manager.listener.AdNativeListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

public class VideoAdView extends AdContainerView {
    private FrameLayout frameLayout;
    private String appKey;
    /**
     * Set from the options' ad id in loadAd and passed to the native listener callbacks.
     */
    String adKey;
    private int viewWidth;
    private int viewHeight;

    private boolean isShowing = false;

    protected AdNativeListener nativeAdListener;

    private AdManagerListener managerListener;

    // Constructor & Initialization
    protected VideoAdView(Context context, int offsetX, int offsetY) {
        super(context);

        // initView must run first: it sets activity, which computeSize needs for dp conversion,
        // and creates the frame that applyLayoutSize sizes.
        initView(context);
        computeSize(offsetX, offsetY);
        applyLayoutSize(viewWidth, viewHeight);
    }

    private void applyLayoutSize(int w, int h) {
        // The container's own params may be null before it is added to a parent; the inner frame
        // always gets new centered params.
        ViewGroup.LayoutParams layoutParam = getLayoutParams();
        if (null != layoutParam) {
            layoutParam.width = w;
            layoutParam.height = h;
        }
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
    }

    private PlayerListener getMoviePlayerViewListener() {
        if (null == listener) {
            listener = new MovieViewListener(this);
        }

        return listener;
    }

    protected void computeSize(int offsetX, int offsetY) {        int w;
        int h;

        // A nonpositive value takes the default: offsets of 0 by 200 give 160 dp wide and 200 px
        // high.
        if (offsetX <= 0) {
            w = (int) StringUtil.dpToPx(activity, 160);
        } else {
            w = offsetX;
        }

        if (offsetY <= 0) {
            h = (int) StringUtil.dpToPx(activity, 90);
        } else {
            h = offsetY;
        }
        viewWidth = w;
        viewHeight = h;
    }

    public void loadAdView() {
        loadAd(getMoviePlayerViewListener());
    }

    protected void resumePlayback() {
        if (hasAdView()) {
            adView.resume();
        }
    }

    protected void startPlayback() {
        // Without a player, starting reports VIDEO_PLAYER_ERROR to the native listener instead.
        if (hasAdView()) {
            adView.play();
        } else {
            notifyError(com.glossomads.sdk.AdErrorType.VideoErrorCode.VIDEO_PLAYER_ERROR);
        }
    }

    protected void pausePlayback() {
        if (hasAdView()) {
            adView.pause();
        }
    }

    public void setGlossomAdsNativeAdListener(AdNativeListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    // Private Functions
    private void initView(Context context) {
        activity = (Activity) context;
        frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.BLACK);
        this.addView(frameLayout);
    }

    // Release
    protected void destroyView() {
        super.release();

        if (null != managerListener) {
            // The manager listener is unregistered and cleared, so a second destroyView skips this
            // step.
            AdSdkCore.getInstance().removeListener(managerListener);
            managerListener = null;
        }

        // After destroyView, applyLayoutSize would dereference a null frame, so resize and loadAd
        // must not follow.
        frameLayout = null;
    }

    protected void resize(int offsetX, int offsetY) {
        // Unlike computeSize's defaults, a nonpositive size here leaves the view unchanged;
        // without a player nothing changes either.
        if (offsetX <= 0 || offsetY <= 0) {
            return;
        }

        if (hasAdView()) {
            computeSize(offsetX, offsetY);
            // The options keep the resolved size so later layout reads match the view.
            adOptions.setOffsetX(viewWidth);
            adOptions.setOffsetY(viewHeight);

            applyLayoutSize(viewWidth, viewHeight);
            adView.changeSize(viewWidth, viewHeight);
        }
    }

    public void loadAd(String appKey, AdOptions adOptions, File movieFile) {
        this.appKey = appKey;
        this.adOptions = adOptions;
        // adKey comes from adOptions, not from the appKey argument.
        this.adKey = this.adOptions.getAdId();
        this.playPoints = new ArrayList<>(adOptions.getAdSettings().getPlayPoints());
        this.movieFile = movieFile;

        // The resolved size is written back so the options hold the real size even when defaults
        // replaced zero offsets.
        computeSize(adOptions.getOffsetX(), adOptions.getOffsetY());
        applyLayoutSize(viewWidth, viewHeight);
        adOptions.setOffsetX(viewWidth);
        adOptions.setOffsetY(viewHeight);

        // Creating the player last means its listener finds adKey, playPoints and the options
        // already set.
        loadAdView();
    }

    void notifyError(com.glossomads.sdk.AdErrorType.VideoErrorCode videoErrorCode) {
        // isShowing is cleared even when there is no listener or no error code.
        if ((nativeAdListener != null) && (videoErrorCode != null)) {
            nativeAdListener.onGlossomAdsError(videoErrorCode);
        }
        isShowing = false;
    }
}
