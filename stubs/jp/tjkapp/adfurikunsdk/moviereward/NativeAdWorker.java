package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the mediation SDK core's base of a native ad network worker (an ad service).
 * The host gives the activity, the network's extras and a listener; the loaded ad's info is kept
 * and the worker's notices are forwarded to that listener, a start once per loaded ad.
 */
public abstract class NativeAdWorker {
    private Activity mActivity;
    private Bundle mExtras;
    private WorkerListener mListener;
    private AdfurikunMovieNativeAdInfo mAdInfo;
    private boolean mIsStarted;
    private boolean mIsCompleted;

    public void setUp(Activity activity, Bundle extras, WorkerListener listener) {
        mActivity = activity;
        mExtras = extras;
        mListener = listener;
    }

    public abstract String getAdNetworkKey();

    public abstract String getAdNetworkName();

    public abstract boolean isProvideTestMode();

    public abstract boolean isEnable();

    public abstract boolean isPrepared();

    public abstract void initWorker();

    public abstract void preload();

    public abstract void setup(int width, int height);

    public abstract void changeAdSize(int width, int height);

    public abstract View getNativeAdView();

    public void destroy() {
        mListener = null;
        mAdInfo = null;
    }

    public AdfurikunMovieNativeAdInfo getAdInfo() {
        return mAdInfo;
    }

    /**
     * The network can work when it has a key and its SDK class is present
     */
    public boolean isEnable(String key, String className) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.debug_e("adfurikun", r() + ": " + className + " is not found");
            return false;
        }
    }

    // activity
    protected Activity a() {
        return mActivity;
    }

    // extras
    protected Bundle i() {
        return mExtras;
    }

    // tag
    protected String r() {
        return getAdNetworkName() + "(" + getAdNetworkKey() + ")";
    }

    // completed
    protected boolean h() {
        return mIsCompleted;
    }

    protected void c(boolean completed) {
        mIsCompleted = completed;
    }

    // load success: a new ad, not yet started
    protected void a(AdfurikunMovieNativeAdInfo info) {
        mAdInfo = info;
        mIsStarted = false;
        mIsCompleted = false;
        if (mListener != null) {
            mListener.onLoadSuccess(getAdNetworkKey(), info);
        }
    }

    // error
    protected void a(AdfurikunMovieError error, String key) {
        if (mListener != null) {
            mListener.onError(key, 0, "", error);
        }
    }

    protected void sendLoadFail(String key, int errorCode) {
        if (mListener != null) {
            mListener.onLoadFail(key, errorCode);
        }
    }

    protected void notifyMovieStart() {
        if (mIsStarted) {
            return;
        }
        mIsStarted = true;
        if (mListener != null) {
            mListener.onStart(getAdNetworkKey());
        }
    }

    protected void notifyMovieFinish(boolean isCompleted) {
        if (mListener != null) {
            mListener.onFinish(getAdNetworkKey(), isCompleted);
        }
    }
}
