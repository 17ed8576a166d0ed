/*
 * Places and drives ads for a game engine through one singleton. init() must run first; after it,
 * addAd, addInterstitial and loadRewardedVideo create banner, native banner, native, interstitial
 * and rewarded-video objects that the manager keeps in lists or in a single field. Each ad
 * object's constructor posts a runnable to the current activity's UI thread to build its views or
 * SDK object, so its container or SDK handle stays null until that runnable runs. Banner-style ads
 * are sized and placed from reference coordinates scaled to the real screen, and show/hide go
 * through a visible flag before posting more UI-thread work. Interstitial and rewarded ads track
 * loading, loaded and playing flags, reload after closing, start retry timers on load failure, and
 * report events through CommonFunction and its app session lock.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.dorsatro.secretmessage.SmartApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdManager2 {
    /**
     * Lazily created by getInstance(); the constructor is private, so this is the only instance.
     */
    private static AdManager2 instance;

    /**
     * Set only at the end of init(). Most public methods return early while it is false, and
     * init() returns at once when it is true.
     */
    private boolean initialized = false;

    /**
     * Builds and fills the layout used by NativeAd. One instance is created per NativeAd in its
     * createView(), and it holds a single inflated view that is reused across calls.
     */
    private class NativeAdViewBinder implements com.anythink.nativead.api.e_2<com.anythink.nativead.c.a.a_2> {
        Context context;
        View view;

        /**
         * Cleared on each bind and then holds only the call-to-action view.
         */
        List<View> views = new ArrayList<View>();

        /**
         * Records the position argument of the last view request; it does not change which view is
         * returned.
         */
        int pos;

        public NativeAdViewBinder(Context ctx) {
            context = ctx;
        }

        /**
         * Returns the same inflated view every time. The layout is inflated with no parent, and
         * only on the first call, using the context passed here rather than the stored one.
         */
        @Override
        public View a(Context context, int position) {

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.anythink_native_ad_view, null);
            }

            pos = position;

            // A view can have only one parent, so it is detached from any earlier parent before
            // being handed out again; adding a still-attached view makes Android throw
            // IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        /**
         * Fills the title, description, call-to-action, source, icon, ad-choices and media areas
         * from the ad, showing or hiding the optional parts depending on which fields the ad
         * supplies.
         */
        @Override
        public void a(View view, com.anythink.nativead.c.a.a_2 nativeAd) {
            TextView titleView = view.findViewById(R.id.title);
            TextView descView = view.findViewById(R.id.desc);
            TextView callToActionButton = view.findViewById(R.id.cta);
            TextView adFromView = view.findViewById(R.id.ad_from);
            FrameLayout mediaView = view.findViewById(R.id._banner_area);
            // mediaView.getWidth() is 0 until the frame has been laid out, so a bind before layout
            // passes a width of 0.
            View adMediaView = nativeAd.getAdMediaView(mediaView, mediaView.getWidth());

            View adIconView = nativeAd.getAdIconView();
            FrameLayout iconView = view.findViewById(R.id.iconView);
            // A fresh SimpleDraweeView is made on every bind, even when the ad supplies its own
            // icon view; in that case it is never added to the layout.
            SimpleDraweeView iconImageView = new SimpleDraweeView(context);
            iconImageView.setImageDrawable(null);
            // When the ad gives no icon view, a SimpleDraweeView loads the icon URL instead.
            // SimpleDraweeView requires Fresco, which init() starts. The frame is cleared first so
            // that a repeated bind does not stack icons.
            iconView.removeAllViews();
            if (adIconView == null) {
                iconView.addView(iconImageView);
                iconImageView.setImageURI(nativeAd.getIconImageUrl());
            } else {
                iconView.addView(adIconView);
            }

            SimpleDraweeView adChoicesView = view.findViewById(R.id.ad_choices);

            // TextUtils.isEmpty treats null and "" alike, so either one hides the ad-choices view.
            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                adChoicesView.setVisibility(View.VISIBLE);
                adChoicesView.setImageURI(nativeAd.getAdChoiceIconUrl());
            } else {
                adChoicesView.setVisibility(View.GONE);
            }

            // Cleared before adding, so that repeated binds replace the previous media instead of
            // piling up child views.
            mediaView.removeAllViews();
            if (adMediaView != null) {
                if (nativeAd.isNativeExpress()) {
                    // Express ads bring their own content; hide the custom views.
                    titleView.setVisibility(View.GONE);
                    descView.setVisibility(View.GONE);
                    callToActionButton.setVisibility(View.GONE);
                    adChoicesView.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                mediaView.addView(adMediaView, lp);
            } else {
                // No media view: show the main image instead
                SimpleDraweeView draweeView = new SimpleDraweeView(context);
                draweeView.setImageURI(nativeAd.getMainImageUrl());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                draweeView.setLayoutParams(lp);
                mediaView.addView(draweeView, lp);
            }

            titleView.setText(nativeAd.getTitle());
            descView.setText(nativeAd.getDescriptionText());
            callToActionButton.setText(nativeAd.getCallToActionText());

            // The source line is shown only when the ad reports a non-empty source.
            if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                adFromView.setText(nativeAd.getAdFrom() != null ? nativeAd.getAdFrom() : "");
                adFromView.setVisibility(View.VISIBLE);
            } else {
                adFromView.setVisibility(View.GONE);
            }


            views.clear();

            views.add(callToActionButton);

        }
    }

    /**
     * A banner placement. It holds its screen geometry, builds a transparent container with an
     * a.b.a.b.g view inside, and registers itself as that view's listener.
     */
    class BannerAd implements a.b.a.b.a_2 {
        FrameLayout container;
        FrameLayout.LayoutParams containerParams;

        a.b.a.b.g bannerView;
        private int id;
        private float posX;
        private float posY;
        private float width;
        private float height;
        private float refWidth;
        private float refHeight;
        private float screenWidth;
        private float screenHeight;
        private String placementId;
        /**
         * Tracks the requested state, not what is on screen: show() and hide() flip it before the
         * UI-thread work runs.
         */
        private boolean visible;

        BannerAd(int id, String placementId, float posX, float posY, float width, float height,
                 float refWidth, float refHeight, float screenWidth, float screenHeight) {

            this.id = id;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            visible = false;
            this.placementId = placementId;

            // Only the construction work is deferred. If no activity is available at this moment,
            // nothing is posted and container stays null, so show() and hide() ignore this banner.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BannerCreateRunnable(this, AdManager2.this));
            }
        }

        /**
         * Posts BannerShowRunnable. This path is separate from show(), which posts
         * BannerRefreshRunnable through attachView().
         */
        final void showView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BannerShowRunnable(this));
            }
        }
        private void hideView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BannerHideRunnable(this));
            }
        }
        private void attachView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BannerRefreshRunnable(this));
            }
        }


        final void createView() {
            final Context context = SmartApplication.getInstance();

            container = new FrameLayout(context);
            container.setBackgroundColor(Color.TRANSPARENT);
            // The container starts INVISIBLE, so building it does not by itself put anything on
            // screen.
            container.setVisibility(View.INVISIBLE);

            float dpWidth = DisplayUtil.dpToPx(context, (int) width);
            float dpHeight = DisplayUtil.dpToPx(context, (int) height);

            float scale;
            // Screens whose height/width ratio is below 1.5 take the banner size from height;
            // taller screens take it from width. In this branch realHeight = dpHeight * scale
            // reduces to screenHeight * 2 * height / refHeight. For example, a 1200x1600 screen
            // with height 50 and refHeight 1000 gives realHeight 160. realWidth is dpWidth scaled
            // by the same factor, which keeps the dpWidth:dpHeight ratio.
            if ((screenHeight / screenWidth) < 1.5f) {
                scale = (height * 2.0f) / refHeight;
                scale = (screenHeight * scale) / dpHeight;
            } else {
                // Here realWidth reduces to screenWidth * 2 * width / refWidth. For example, a
                // 1080x2160 screen (ratio 2) with width 320 and refWidth 1280 gives realWidth 540;
                // with a 320:50 dp ratio, realHeight is 84 after the (int) truncation.
                scale = (width * 2.0f) / refWidth;
                scale = (screenWidth * scale) / dpWidth;
            }

            int realWidth = (int) (dpWidth * scale);
            int realHeight = (int) (dpHeight * scale);

            bannerView = new a.b.a.b.g(context);
            bannerView.setUnitId(placementId);
            containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = realWidth;
            containerParams.height = realHeight;

            // Positions are given from the bottom of a reference screen; convert to view coordinates
            container.setX(posX / refWidth * screenWidth - (float) realWidth / 2.0f);
            // posX and posY give the banner's centre. With refWidth 1280, posX 640 and screenWidth
            // 1080, the centre lands at 540 and X = 540 - realWidth/2. posY 0 puts the centre on
            // the screen's bottom edge, so the top sits at screenHeight - realHeight/2.
            container.setY(screenHeight - (float) realHeight / 2.0f - posY / refHeight * screenHeight);

            container.addView(bannerView, containerParams);

            // The listener is set before bannerView.a(), so this object is already registered when
            // that call runs.
            bannerView.setBannerAdListener(this);
            bannerView.a();
        }

        /**
         * These ad-info callbacks are left empty; only the error and loaded callbacks below act.
         */
        @Override
        public void b (a.b.b.b.a_2 atAdInfo)
        {
        }

        @Override
        public void a(a.b.b.b.a_2 atAdInfo)
        {
        }

        @Override
        public void c (a.b.b.b.a_2 atAdInfo)
        {
        }

        /**
         * Logs the error code and message, then starts a new BannerRetryTimer with the arguments
         * 60 000 and 1 000. Every error starts its own timer, so repeated errors start several
         * timers.
         */
        @Override
        public void b(a.b.b.b.i adError) {
            Log.i("AdsAnyThinkBanner", "onBannerFailed error:" + adError.a() + " " + adError.b());

            BannerRetryTimer retryTimer = new BannerRetryTimer(this, 60 * 1000L, 1000);
            retryTimer.start();
        }

        /**
         * This other error callback is empty, so that error causes no retry.
         */
        @Override
        public void a(a.b.b.b.i adError) {
        }

        @Override
        public void a() {
            Log.i("AdsAnyThinkBanner", "onBannerLoaded");
        }

        public int getId() {
            return this.id;
        }

        /**
         * Acts only when the container exists and the banner is marked visible. The flag is
         * cleared before posting, and it stays cleared even when no activity is available to post
         * to.
         */
        public void hide() {
            if (container != null) {
                if (visible) {
                    visible = false;
                    hideView();
                }
            }
        }

        /**
         * Mirrors hide(): it sets the flag and posts BannerRefreshRunnable rather than going
         * through showView().
         */
        public void show() {
            if (container != null) {
                if (!visible) {
                    visible = true;
                    attachView();
                }
            }
        }
    }

    /**
     * A 300x250 native placement. createView puts an ATNativeAdView in a scaled container and
     * requests an ad through a com.anythink.nativead.api.d_2 loader; the a() callback then binds
     * the loaded ad with NativeAdViewBinder.
     */
    class NativeAd implements com.anythink.nativead.api.g, com.anythink.nativead.api.f_2 {
        FrameLayout container;
        FrameLayout.LayoutParams containerParams;
        com.anythink.nativead.api.d_2 nativeAdLoader;
        private com.anythink.nativead.api.j nativeAd;
        private ATNativeAdView nativeAdView;
        private NativeAdViewBinder viewBinder;
        private boolean visible;
        private int id;
        private String placementId;
        private float posX;
        private float posY;
        private float width;
        private float height;
        private float refWidth;
        private float refHeight;
        private float screenWidth;
        private float screenHeight;

        NativeAd(int id, String placementId, float posX, float posY, float width, float height,
                 float refWidth, float refHeight, float screenWidth, float screenHeight) {
            this.id = id;
            this.placementId = placementId;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            visible = false;

            // As with BannerAd, nothing is posted when there is no activity, which leaves
            // container null.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeCreateRunnable(this, AdManager2.this));
            }
        }

        final void showView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeShowRunnable(this));
            }
        }
        private void hideView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeHideRunnable(this));
            }
        }
        private void attachView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeRefreshRunnable(this));
            }
        }

        /**
         * Uses the same scale and position formulas as BannerAd.createView, so the same screen
         * inputs give the same container size and place.
         */
        final void createView() {
            final Context context = SmartApplication.getInstance();

            container = new FrameLayout(context);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            float dpWidth = DisplayUtil.dpToPx(context, (int) width);
            float dpHeight = DisplayUtil.dpToPx(context, (int) height);

            float scale = 0;
            if ((screenHeight / screenWidth) < 1.5f) {
                scale = (height * 2.0f) / refHeight;
                scale = (screenHeight * scale) / dpHeight;
            } else {
                scale = (width * 2.0f) / refWidth;
                scale = (screenWidth * scale) / dpWidth;
            }

            int roundWidth = (int)(dpWidth * scale);
            int roundHeight = (int)(dpHeight * scale);

            // The binder and ad view are created before the loader because the a() callback hands
            // both of them to the loaded ad.
            viewBinder = new AdManager2.NativeAdViewBinder(context);
            nativeAdView = new ATNativeAdView(context);
            containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = roundWidth;
            containerParams.height = roundHeight;

            container.setX(posX / refWidth * screenWidth - (float) roundWidth / 2.0f);
            container.setY(screenHeight - (float) roundHeight / 2.0f - posY / refHeight * screenHeight);

            container.addView(nativeAdView, containerParams);

            nativeAdLoader = new com.anythink.nativead.api.d_2(context, placementId, this);
            nativeAdLoader.c();
        }

        /**
         * Fetches the ad from the loader, and leaves everything unchanged if it is null. Otherwise
         * the ad replaces any earlier one and is given, in this order, this object, then the view
         * with the binder, then the view alone.
         */
        @Override
        public void a() {
            Log.i("AdsAnyThinkNative", "onNativeAdLoaded");
            com.anythink.nativead.api.j loadedAd = nativeAdLoader.a();
            if (loadedAd != null) {
                nativeAd = loadedAd;
                nativeAd.a(this);
                nativeAd.a(nativeAdView,viewBinder);
                nativeAd.b(nativeAdView);
            }

        }

        @Override
        public void a(ATNativeAdView view, a.b.b.b.a_2 atAdInfo) {
        }

        @Override
        public void b(ATNativeAdView view, a.b.b.b.a_2 atAdInfo) {
        }

        @Override
        public void a(ATNativeAdView view, int refreshType) {
        }

        @Override
        public void b(ATNativeAdView view) {
        }

        @Override
        public void a(ATNativeAdView atNativeAdView) {
        }

        /**
         * Logs the error, then starts a new NativeRetryTimer with the arguments 60 000 and 1 000
         * on each failure.
         */
        @Override
        public void a(a.b.b.b.i adError) {
            Log.i("AdsAnyThinkNative", "onNativeAdLoadFail error:" + adError.a() + " " + adError.b());

            NativeRetryTimer retryTimer = new NativeRetryTimer(this, 60 * 1000L, 1000);
            retryTimer.start();
        }

        public int getId() {
            return this.id;
        }

        /**
         * Same flag rule as BannerAd.hide(): acts only once per state change and posts
         * NativeHideRunnable.
         */
        public void hide() {
            if (container != null) {
                if (visible) {
                    visible = false;
                    hideView();
                }
            }
        }

        /**
         * Same flag rule as BannerAd.show(): posts NativeRefreshRunnable.
         */
        public void show() {
            if (container != null) {
                if (!visible) {
                    visible = true;
                    attachView();
                }
            }
        }
    }


    /**
     * A native banner placement. It works like BannerAd but is built around a
     * com.anythink.nativead.b.b.h view with an auto-size, black config, and its vertical position
     * can be changed later through setY.
     */
    class NativeBannerAd implements com.anythink.nativead.b.b.b_2 {

        FrameLayout container;
        FrameLayout.LayoutParams containerParams;
        com.anythink.nativead.b.b.h bannerView;
        private int id;
        private float posX;
        private float posY;
        private float width;
        private float height;
        private float refWidth;
        private float refHeight;
        private float screenWidth;
        private float screenHeight;
        /**
         * Container size in pixels as computed in createView; setY needs bannerHeight to keep the
         * centre at the requested height.
         */
        private float bannerWidth;
        private float bannerHeight;
        private String placementId;
        private boolean visible;

        NativeBannerAd(int id, String placementId, float posX, float posY, float width, float height,
                 float refWidth, float refHeight, float screenWidth, float screenHeight) {

            this.id = id;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            visible = false;
            this.placementId = placementId;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeBannerCreateRunnable(this, AdManager2.this));
            }
        }

        final void showView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeBannerShowRunnable(this));
            }
        }
        private void hideView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeBannerHideRunnable(this));
            }
        }
        private void attachView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new NativeBannerRefreshRunnable(this));
            }
        }

        @Override
        public void b(a.b.b.b.a_2 atAdInfo)
        {
        }

        @Override
        public void a(a.b.b.b.a_2 atAdInfo)
        {
        }

        @Override
        public void c (a.b.b.b.a_2 atAdInfo)
        {
        }

        /**
         * Logs this placement's id with the error string, then starts a new NativeBannerRetryTimer
         * with the arguments 60 000 and 1 000.
         */
        @Override
        public void b(String s) {
            Log.i("AdsAnyThinkNativeBanner", "onAdError " + id + " " + s);

            NativeBannerRetryTimer retryTimer = new NativeBannerRetryTimer(this, 60 * 1000L, 1000);
            retryTimer.start();
        }

        @Override
        public void a(String s) {
        }

        @Override
        public void onAdLoaded() {
            Log.i("AdsAnyThinkNativeBanner", "onAdLoaded " + id);
        }

        @Override
        public void a() {
        }

        /**
         * Same size and position formulas as BannerAd.createView; the result is also kept in
         * bannerWidth and bannerHeight for setY.
         */
        final void createView() {
            final Context context = SmartApplication.getInstance();

            container = new FrameLayout(context);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            float dpWidth = DisplayUtil.dpToPx(context, (int) width);
            float dpHeight = DisplayUtil.dpToPx(context, (int) height);

            float scale;
            if ((screenHeight / screenWidth) < 1.5f) {
                scale = (height * 2.0f) / refHeight;
                scale = (screenHeight * scale) / dpHeight;
            } else {
                scale = (width * 2.0f) / refWidth;
                scale = (screenWidth * scale) / dpWidth;
            }

            int realWidth = (int) (dpWidth * scale);
            int realHeight = (int) (dpHeight * scale);

            bannerWidth = realWidth;
            bannerHeight = realHeight;

            bannerView = new com.anythink.nativead.b.b.h(context);
            com.anythink.nativead.b.b.a_2 bannerConfig = new com.anythink.nativead.b.b.a_2();
            // The config's h and d fields are filled before setBannerConfig, so the config is
            // complete when the view receives it.
            bannerConfig.h = com.anythink.nativead.b.b.c_2.BANNER_SIZE_AUTO;
            bannerConfig.d = Color.BLACK;
            bannerView.setBannerConfig(bannerConfig);
            bannerView.setUnitId(placementId);
            containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = realWidth;
            containerParams.height = realHeight;

            container.setX(posX / refWidth * screenWidth - bannerWidth / 2.0f);
            container.setY(screenHeight - bannerHeight / 2.0f - posY / refHeight * screenHeight);

            container.addView(bannerView, containerParams);

            // The listener is set before bannerView.a(null) is called.
            bannerView.setAdListener(this);
            bannerView.a(null);
        }

        /**
         * Moves the container vertically with the same formula as createView and leaves X alone;
         * the posY field is not updated. For example, positionY = refHeight/2 gives Y =
         * screenHeight/2 - bannerHeight/2, which centres the banner vertically. Returns early
         * until createView has built the container.
         */
        public void setY(float positionY) {
            if (container == null) {
                return;
            }
            container.setY(screenHeight - bannerHeight / 2.0f - positionY / refHeight * screenHeight);
            container.requestLayout();
            Log.i("AdsAnyThinkNativeBanner", "native banner position Y " +(screenHeight - bannerHeight / 2.0f - posY / refHeight * screenHeight));
        }

        public int getId() {
            return this.id;
        }

        /**
         * Same flag rule as BannerAd.hide(); posts NativeBannerHideRunnable.
         */
        public void hide() {
            if (container != null) {
                if (visible) {
                    visible = false;
                    hideView();
                }
            }
        }

        /**
         * Same flag rule as BannerAd.show(): posts NativeBannerRefreshRunnable.
         */
        public void show() {
            if (container != null) {
                if (!visible) {
                    visible = true;
                    attachView();
                }
            }
        }
    }



    /**
     * An interstitial placement, where three flags gate loading and showing. loading is set when a
     * load starts and cleared by onInterstitialAdLoaded. loaded is set there and cleared when the
     * ad starts or a load fails. playing is set when the ad starts and cleared on close.
     */
    class InterstitialAd2 implements a.b.d.b.k {
        boolean loading;
        private boolean loaded;
        private boolean playing;
        /**
         * Decides whether ready, reward and failed events reach CommonFunction. It is set in the
         * constructor and overwritten by every show() call.
         */
        private boolean callbackEnabled;
        a.b.d.b.j interstitial;
        private String placementId;

        InterstitialAd2(String placementId, boolean autoCallback) {
            this.callbackEnabled = autoCallback;

            loading = false;
            loaded = false;
            playing = false;

            this.placementId = placementId;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new InterstitialCreateRunnable(this, AdManager2.this));
            }
        }

        /**
         * Uses the application as context, and sets loading before calling interstitial.a(), so
         * requestLoad() returns early in the meantime.
         */
        final void createAd() {
            Log.d("AdsAnyThinkInterstitial", "create");

            SmartApplication smartApp = SmartApplication.getInstance();
            interstitial = new a.b.d.b.j(smartApp, placementId);
            interstitial.a(this);

            loading = true;

            interstitial.a();
        }

        /**
         * Does nothing before createAd has made the interstitial, while a load is pending, while
         * an ad is loaded, or while one is playing. Otherwise loading is set on the calling thread
         * before InterstitialLoadRunnable is posted, so a second call before it runs also returns
         * early.
         */
        private void requestLoad() {
            if (interstitial == null)
                return;
            if (loading || loaded || playing) {
                return;
            }
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                loading = true;
                activity.runOnUiThread(new InterstitialLoadRunnable(this));
            }
        }

        public String getPlacementId() {
            return placementId;
        }

        /**
         * Has a side effect: each call may start a load through requestLoad(). Returns true only
         * for a loaded ad that is not playing, and false before createAd has run.
         */
        public boolean isReady() {
            if (interstitial == null) {
                return false;
            }

            requestLoad();

            return (loaded) && !playing;
        }

        /**
         * Clears loaded and sets playing, so isReady() stays false and requestLoad() stays blocked
         * until the close handler clears playing. The started event ignores callbackEnabled.
         */
        @Override
        public void b(a.b.b.b.a_2 adInfo) {
            loaded = false;
            playing = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        /**
         * The reward is reported before the close, and only when callbackEnabled is set. The session
         * lock taken in show(callbackEnabled) is released here before the next load is requested.
         */
        @Override
        public void a(a.b.b.b.a_2 adInfo) {
            if (callbackEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }

            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }

            playing = false;

            CommonFunction.getInstance().setAppSessionLock(false);

            requestLoad();
        }

        /**
         * Clears loaded but leaves loading as it was, so requestLoad() keeps returning early. A
         * new InterstitialRetryTimer2 with the arguments 60 000 and 1 000 is started on each
         * failure.
         */
        @Override
        public void b(a.b.b.b.i adError) {
            Log.i("AdsAnyThinkInterstitial", "onInterstitialAdLoadFail: " + adError.a() + " " + adError.b());

            loaded = false;

            InterstitialRetryTimer2 retryTimer = new InterstitialRetryTimer2(this, 60 * 1000L, 1000);
            retryTimer.start();
        }

        /**
         * Reports a failure only when callbackEnabled and interstitial callbacks are both on; the
         * loading, loaded and playing flags are left as they are.
         */
        @Override
        public void a(a.b.b.b.i adError) {
            if (callbackEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
        }

        /**
         * The ready callback fires only when callbackEnabled is set and interstitial callbacks are
         * enabled.
         */
        @Override
        public void onInterstitialAdLoaded() {
            Log.i("AdsAnyThinkInterstitial", "onInterstitialAdLoaded");
            loading = false;
            loaded = true;
            if (callbackEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }

        }

        @Override
        public void c(a.b.b.b.a_2 adInfo) {
        }

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        /**
         * Stores the flag first, so it also governs later reward, ready and failed events. When
         * the ad is ready and an activity exists, the session lock is taken before
         * InterstitialShowRunnable is posted, and the close handler releases it. When it is not
         * ready, isReady() has already requested a load and a failure is reported. When it is
         * ready but there is no activity, nothing is shown and no failure is reported.
         */
        public void show(boolean callbackEnabled) {
            this.callbackEnabled = callbackEnabled;
            if (isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new InterstitialShowRunnable(this));
                }
            } else {
                if (callbackEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
        }


    }

    /**
     * The rewarded-video placement. It uses the same loading, loaded and playing flags as
     * InterstitialAd2, but every event is gated only by CommonFunction's video callback setting.
     */
    class RewardedVideoAd2 implements a.b.f.b.k {
        a.b.f.b.j rewardedAd;
        private String placementId;
        boolean loading = false;
        private boolean loaded = false;
        private boolean playing = false;


        RewardedVideoAd2(String placementId) {
            this.placementId = placementId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new RewardedVideoCreateRunnable(this, AdManager2.this));
            }
        }

        /**
         * Needs an activity rather than the application context. When none is available,
         * rewardedAd stays null and isReady() returns false for this object.
         */
        final void createAd() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                rewardedAd = new a.b.f.b.j(activity, placementId);
                rewardedAd.a(this);

                loading = true;

                rewardedAd.a();
            }
        }

        /**
         * Same gating as InterstitialAd2.requestLoad(), but posts RewardedVideoLoadRunnable.
         */
        private void requestLoad() {
            if (rewardedAd == null) {
                return;
            }
            if (loading || loaded || playing) {
                return;
            }
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                loading = true;

                activity.runOnUiThread(new RewardedVideoLoadRunnable(this));
            }
        }

        /**
         * As with the interstitial, each call may start a load as a side effect.
         */
        public boolean isReady() {
            if (rewardedAd == null) {
                return false;
            }

            requestLoad();

            return (loaded) && !playing;
        }

        /**
         * Takes the session lock before posting RewardedVideoShowRunnable; the close and
         * play-error handlers release it. When the ad is not ready a failure is reported, but when
         * it is ready with no activity nothing happens.
         */
        public void show() {
            if (isReady()) {
                final Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new RewardedVideoShowRunnable(this));
                }
            } else {
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoFailed();
                }
            }
        }

        /**
         * Clears loaded and leaves loading set, then starts a new RewardedVideoRetryTimer with the
         * arguments 60 000 and 1 000 on each failure.
         */
        @Override
        public void a(a.b.b.b.i adError) {
            Log.i("AdsAnyThinkVideo", "onRewardedVideoAdFailed error:" + adError.a() + " " + adError.b());
            loaded = false;

            RewardedVideoRetryTimer videoRetryTimer = new RewardedVideoRetryTimer(this, 60 * 1000L, 1000);
            videoRetryTimer.start();
        }

        /**
         * Marks the loaded ad as used and playing, which blocks requestLoad() until playing is
         * cleared, and reports the start.
         */
        @Override
        public void e(a.b.b.b.a_2 adInfo) {
            Log.i("AdsAnyThinkVideo", "onRewardedVideoAdPlayStart");
            loaded = false;
            playing = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoStarted();
            }
        }

        @Override
        public void b(a.b.b.b.a_2 adInfo) {
        }

        /**
         * This error handler also receives ad info. It reports failure, clears loaded and playing,
         * releases the session lock, and then asks for a new load, which goes ahead only if
         * loading is not still set.
         */
        @Override
        public void a(a.b.b.b.i adError, a.b.b.b.a_2 adInfo) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }

            loaded = false;
            playing = false;

            CommonFunction.getInstance().setAppSessionLock(false);

            requestLoad();
        }

        @Override
        public void c(a.b.b.b.a_2 adInfo) {
        }

        /**
         * Reports the reward and then the close, both gated only by the video callback setting.
         * playing is cleared and the session lock released before requestLoad(), because
         * requestLoad() returns early while playing is set.
         */
        @Override
        public void a(a.b.b.b.a_2 adInfo) {
            Log.i("AdsAnyThinkVideo", "onRewardedVideoAdClosed reward:");

            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReward();
            }

            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoClosed();
            }

            playing = false;

            CommonFunction.getInstance().setAppSessionLock(false);

            requestLoad();
        }

        /**
         * Clears loading and sets loaded, which is what lets isReady() return true.
         */
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i("AdsAnyThinkVideo", "onRewardedVideoAdLoaded");

            loading = false;
            loaded = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void d(a.b.b.b.a_2 adInfo) {
        }
    }

    private AdManager2() { }

    /**
     * These lists stay null until init(), which is why the public methods check initialized before
     * touching them.
     */
    private List<BannerAd> bannerAds = null;
    List<NativeBannerAd> nativeBannerAds = null;
    private List<NativeAd> nativeAds = null;
    private List<InterstitialAd2> interstitialAds = null;
    /**
     * Only one rewarded placement is kept; loadRewardedVideo replaces it.
     */
    private RewardedVideoAd2 rewardedVideoAd = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }

        return instance;
    }

    /**
     * Runs once; later calls return at once. InitRunnable is posted to the UI thread only if an
     * activity exists, but Fresco, the lists and the initialized flag are set up either way, on
     * the calling thread.
     */
    public synchronized void init(String userId, String serviceId) {
        if (initialized)
            return;

        Activity activity = SmartApplication.getInstance().getActivity();
        SmartApplication smartApp = SmartApplication.getInstance();

        if (activity != null) {
            activity.runOnUiThread(new InitRunnable(this, smartApp, userId, serviceId));
        }

        Fresco.initialize(SmartApplication.getInstance());

        bannerAds = new ArrayList<BannerAd>();
        nativeBannerAds = new ArrayList<NativeBannerAd>();
        nativeAds = new ArrayList<NativeAd>();
        interstitialAds = new ArrayList<InterstitialAd2>();

        initialized = true;
    }


    /**
     * Chooses the type from the flag and the size. Non-native gives a BannerAd, native with
     * exactly width 300 and height 250 gives a NativeAd, and any other native size gives a
     * NativeBannerAd. Ids are not checked for uniqueness, and showAd and hideAd reach only the
     * first match in their search order.
     */
    public void addAd(int id, String placementId, float posX, float posY, float width, float height,
                      float refWidth, float refHeight, float screenWidth, float screenHeight, boolean isNative) {
        if (!initialized)
            return;

        if (isNative) {
            if (width == 300 && height == 250)
            {
                NativeAd nativeAd =
                        new NativeAd(id, placementId, posX, posY, width, height,
                            refWidth, refHeight, screenWidth, screenHeight);
                nativeAds.add(nativeAd);
            } else
            {
                NativeBannerAd nativeBannerAd =
                        new NativeBannerAd(id, placementId, posX, posY, width, height,
                                refWidth, refHeight, screenWidth, screenHeight);
                nativeBannerAds.add(nativeBannerAd);
            }
        } else {
            BannerAd bannerAd =
                    new BannerAd(id, placementId, posX, posY, width, height, refWidth, refHeight, screenWidth, screenHeight);
            bannerAds.add(bannerAd);
        }
    }

    /**
     * Duplicate placement ids are allowed; lookups by placement id use the first one added.
     */
    public void addInterstitial(String placementId, boolean autoCallback) {
        if (!initialized)
            return;

        InterstitialAd2 interstitialAd = new InterstitialAd2(placementId, autoCallback);
        interstitialAds.add(interstitialAd);
    }

    /**
     * Shows the first interstitial whose placement id matches, passing enabled to show(), which
     * stores it as that ad's callback setting. An unknown id does nothing.
     */
    public void setInterstitialCallback(String placementId, boolean enabled) {
        if (!initialized)
            return;

        if (interstitialAds != null) {
            for (InterstitialAd2 interstitialAd : interstitialAds) {
                if (interstitialAd.getPlacementId().contentEquals(placementId)) {
                    interstitialAd.show(enabled);
                    break;
                }
            }
        }
    }

    /**
     * An empty placement id means any interstitial: the list is checked in order, each isReady()
     * call may start a load, and the check stops at the first ready ad. A non-empty id checks only
     * the first match, and an unknown id returns false. placementId must not be null, since
     * isEmpty() is called on it.
     */
    public boolean isInterstitialReady(String placementId) {
        if (!initialized)
            return false;

        if (interstitialAds != null) {
            if (placementId.isEmpty()) {
                for (InterstitialAd2 interstitialAd : interstitialAds) {
                    if (interstitialAd.isReady())
                        return true;
                }
                return false;
            } else{
                for (InterstitialAd2 interstitialAd : interstitialAds) {
                    if (interstitialAd.getPlacementId().contentEquals(placementId)) {
                        return interstitialAd.isReady();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Each call builds a new RewardedVideoAd2 and drops the reference to the previous one.
     */
    public void loadRewardedVideo(String placementId) {
        if (!initialized)
            return;

        rewardedVideoAd = new RewardedVideoAd2(placementId);
    }

    /**
     * No initialized check is needed here, because rewardedVideoAd is set only by
     * loadRewardedVideo, which requires init.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd == null)
            return;

        rewardedVideoAd.show();
    }

    public boolean isRewardedVideoReady() {
        if (rewardedVideoAd == null)
            return false;

        return rewardedVideoAd.isReady();
    }

    /**
     * Searches banners, then native banners, then native ads. The first match wins, so an id
     * present in two lists only reaches the earlier one. Calls show() on the match.
     */
    public void showAd(int id) {
        if (!initialized)
            return;

        boolean found = false;

        for (BannerAd bannerAd : bannerAds) {
            if (bannerAd.getId() == id) {
                bannerAd.show();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for (NativeBannerAd nativeBannerAd : nativeBannerAds) {
            if (nativeBannerAd.getId() == id) {
                nativeBannerAd.show();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for (NativeAd nativeAd : nativeAds) {
            if (nativeAd.getId() == id) {
                nativeAd.show();
                break;
            }
        }
    }

    /**
     * Same search order as showAd, but calls hide() on the match.
     */
    public void hideAd(int id) {
        if (!initialized)
            return;

        boolean found = false;

        for (BannerAd bannerAd : bannerAds) {
            if (bannerAd.getId() == id) {
                bannerAd.hide();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for (NativeBannerAd nativeBannerAd : nativeBannerAds) {
            if (nativeBannerAd.getId() == id) {
                nativeBannerAd.hide();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for (NativeAd nativeAd : nativeAds) {
            if (nativeAd.getId() == id) {
                nativeAd.hide();
                break;
            }
        }
    }

    /**
     * Posts the move to the UI thread with the id and value; nothing happens when no activity is
     * available.
     */
    public void setNativeBannerY(int id, float Y) {
        if (!initialized)
            return;

        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SetBannerYRunnable(this, id, Y));
        }
    }
}
