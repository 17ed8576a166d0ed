/*
 * Tracks whether the app is in the foreground by counting started activities through Android
 * lifecycle callbacks. On each change it logs the new state and tells AdSdkContext. register
 * installs a fresh ActivityTracker on the current activity's Application after removing the
 * previous one. The new tracker seeds the count with the current activity and enters foreground.
 * Each started activity is counted once by its local class name, and stopping the last counted one
 * moves the state to background.
 */
package ads.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {
    public static enum ForegroundState {
        BACKGROUND,
        FOREGROUND
    }

    private static class TrackerHolder {
        private static final ForegroundTracker instance = new ForegroundTracker();
    }

    public static ForegroundTracker getInstance() {
        return TrackerHolder.instance;
    }

    private ForegroundState state;

    // 開始中のアクティビティの数
    private int activityCount;
    // コンストラクタ
    private ForegroundTracker() {
        state = ForegroundState.BACKGROUND;
        // The count starts at 1 even though the state is background; resetState sets it to 1 again
        // when a tracker is created.
        activityCount = 1;
    }



    public void onEnterForeground() {
        AdEventLogger.logForeground();
        state = ForegroundState.FOREGROUND;

        AdSdkContext.getInstance().onForeground();
    }
    public void onEnterBackground() {
        AdEventLogger.logBackground();
        state = ForegroundState.BACKGROUND;

        AdSdkContext.getInstance().onBackground();
    }

    /**
     * Does nothing without an activity. Each call replaces the registered tracker with a fresh
     * one, which resets the count and re-enters foreground.
     */
    public void register() {
        if (AdSdkContext.getInstance().getActivity() == null) {
            return;
        }

        // Unregistering the previous tracker first ensures only one tracker receives lifecycle
        // events and changes the shared count.
        AdSdkContext.getInstance().getActivity().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        lifecycleCallbacks = new ActivityTracker();
        AdSdkContext.getInstance().getActivity().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public boolean isForeground() {
        // This is true only for FOREGROUND, the only constant ordered after BACKGROUND.
        return state.ordinal() > ForegroundState.BACKGROUND.ordinal();
    }

    private ActivityTracker lifecycleCallbacks;
    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Entries are local class names, so two instances of the same activity class count as one.
         */
        private List<String> startedActivities;

        public ActivityTracker() {
            startedActivities = new ArrayList<String>();
            resetState();
        }

        /**
         * The current activity is recorded as already started, so a later start callback for it is
         * ignored by the name check and does not raise the count to 2.
         */
        private void resetState() {
            activityCount = 1;
            startedActivities.clear();

            Activity activity = AdSdkContext.getInstance().getActivity();
            if (activity != null) {
                startedActivities.add(activity.getLocalClassName());
                onEnterForeground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // An activity class that is already recorded is ignored, so repeated start callbacks
            // do not inflate the count.
            if (startedActivities.contains(activity.getLocalClassName())) {
                return;
            }

            startedActivities.add(activity.getLocalClassName());
            activityCount += 1;
            // For example, after every activity has stopped, the count is 0 and the state is
            // background; the next start makes it 1 and enters foreground. Starting a second
            // activity while the seeded one is running takes the count from 1 to 2 and changes
            // nothing.
            if (activityCount == 1 && !isForeground()) {
                onEnterForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop for an activity that was never counted is ignored, so it cannot lower the
            // count.
            if (!startedActivities.contains(activity.getLocalClassName())) {
                return;
            }

            activityCount -= 1;

            // The clamp keeps the count at 0 or above, so the next start can still reach 1 and
            // enter foreground.
            if (activityCount < 0) {
                activityCount = 0;
            }

            if (activityCount == 0 && isForeground()) {
                onEnterBackground();
            }

            // The name is removed last, so a later start of the same activity class is counted
            // again.
            startedActivities.remove(activity.getLocalClassName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
