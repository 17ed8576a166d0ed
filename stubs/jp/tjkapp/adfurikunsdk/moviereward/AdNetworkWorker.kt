package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the mediation SDK core's base of a movie ad network worker (an ad service).
 * The host gives the activity, the network's extras, the ad type and a listener; the worker's
 * notices are forwarded to that listener, and the load/play state is kept here.
 */
abstract class AdNetworkWorker {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val isProvideTestMode: Boolean

    var extras: Bundle? = null
    private var mActivity: Activity? = null
    private var mRewardType = true
    private var mListener: WorkerListener? = null
    private var mIsLoading = false
    private var mIsPlaying = false
    private var mIsPlayRequested = false
    private var mIsCompleted = false

    fun setUp(activity: Activity?, extras: Bundle?, rewardType: Boolean, listener: WorkerListener?) {
        mActivity = activity
        this.extras = extras
        mRewardType = rewardType
        mListener = listener
    }

    abstract fun initWorker()
    abstract fun isEnable(): Boolean
    abstract fun isPrepared(): Boolean
    abstract fun preload()

    /**
     * 広告の再生指示: a new play request, not yet completed
     */
    open fun play() {
        mIsPlayRequested = true
        mIsCompleted = false
    }

    open fun destroy() {
        mListener = null
        mIsLoading = false
        mIsPlaying = false
        mIsPlayRequested = false
    }

    fun getActivity(): Activity? = mActivity

    fun getTag(): String = "$adNetworkName($adNetworkKey)"

    fun isRewardType(): Boolean = mRewardType

    fun isLoading(): Boolean = mIsLoading

    fun setLoading(loading: Boolean) {
        mIsLoading = loading
    }

    fun isPlaying(): Boolean = mIsPlaying

    fun setPlaying(playing: Boolean) {
        mIsPlaying = playing
    }

    fun isPlayRequested(): Boolean = mIsPlayRequested

    fun isCompleted(): Boolean = mIsCompleted

    /**
     * The network can work when it has a key and its SDK class is present
     */
    fun isEnable(key: String, className: String): Boolean {
        if (key.isEmpty()) {
            return false
        }
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            LogUtil.debug_e("adfurikun", "${getTag()}: $className is not found")
            false
        }
    }

    /**
     * The play request is over
     */
    fun finishRequest() {
        mIsPlayRequested = false
        mIsPlaying = false
    }

    fun notifyLoadSuccess() {
        mListener?.onLoadSuccess(adNetworkKey, null)
    }

    fun notifyLoadFailed() {
        mListener?.onLoadFail(adNetworkKey, 0)
    }

    fun notifyMovieStart() {
        mListener?.onStart(adNetworkKey)
    }

    fun notifyImpression() {
        mListener?.onImpression(adNetworkKey)
    }

    fun notifyMovieFinish(isCompleted: Boolean) {
        mIsCompleted = true
        mListener?.onFinish(adNetworkKey, isCompleted)
    }

    fun notifyClick() {
        mListener?.onClick(adNetworkKey)
    }

    fun notifyMovieClose() {
        mListener?.onClose(adNetworkKey)
    }

    fun notifyError(errorCode: Int, errorMessage: String) {
        notifyError(adNetworkKey, errorCode, errorMessage)
    }

    fun notifyError(key: String, errorCode: Int, errorMessage: String) {
        mListener?.onError(key, errorCode, errorMessage, null)
    }

    fun notifyError(error: AdfurikunMovieError, key: String) {
        mListener?.onError(key, 0, "", error)
    }

    fun notifyLoadSuccess(adInfo: AdfurikunBannerAdInfo) {
        mListener?.onLoadSuccess(adNetworkKey, adInfo)
    }
}
