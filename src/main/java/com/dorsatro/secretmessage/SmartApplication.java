/*
 * Tracks the front activity and one ads overlay per activity, so ad code can reach both through
 * getInstance(). onActivityCreated builds each overlay, onActivityResumed makes it current and
 * attaches it, and onActivityDestroyed drops it. getActivity and getAdsLayout return null before
 * any activity is created and after the front one is destroyed.
 */
package com.dorsatro.secretmessage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The app. Keeps the activity in front through the activity lifecycle callbacks, and lays a
 * FrameLayout over each activity's screen for the ad containers; the one in front is attached
 * on resume, after the screen has set its content.
 */
public class SmartApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static SmartApplication instance;

    private Activity activity;
    private FrameLayout adsLayout;
    /**
     * Keyed by activity so each screen keeps its own overlay across pause and resume; entries are
     * removed on destroy.
     */
    private final Map<Activity, FrameLayout> adsLayouts = new HashMap<>();

    public static SmartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity callback is registered, so getInstance() is non-null once
        // onCreate has run.
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public FrameLayout getAdsLayout() {
        return adsLayout;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        adsLayout = new FrameLayout(activity);
        adsLayouts.put(activity, adsLayout);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        adsLayout = adsLayouts.get(activity);
        // An overlay already has a parent after its first resume, so it is added to the content
        // view only once.
        if (adsLayout.getParent() == null) {
            activity.addContentView(adsLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        adsLayouts.remove(activity);
        if (this.activity == activity) {
            this.activity = null;
            adsLayout = null;
        }
    }
}
