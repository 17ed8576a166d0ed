/*
 * Runs Unity Ads banners as a banner worker. initWorker reads game_id and placement_id from
 * extras, commits GDPR consent metadata, then either initializes the Unity SDK or re-attaches this
 * worker's listeners if the SDK is already initialized. preload loads a banner directly once the
 * SDK is initialized; before that, it attaches the listeners and starts a timed retry loop that
 * waits for a banner view. The banner listener stores the loaded view in mBannerView, which
 * isPrepared and getNativeAdView depend on, and forwards click, show, error and load events to the
 * base class, while the monetization listener only logs.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View

import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MediationMetaData
import com.unity3d.services.UnityServices
import com.unity3d.services.banners.IUnityBannerListener
import com.unity3d.services.banners.UnityBanners
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.monetization.IUnityMonetizationListener
import com.unity3d.services.monetization.UnityMonetization
import com.unity3d.services.monetization.placementcontent.core.PlacementContent

internal class BannerWorker_6001 : BannerWorker() {
    private var mPlacementId: String? = null
    private var monetizationListener: IUnityMonetizationListener? = null
    private var mBannerView: View? = null
    private var bannerListener: IUnityBannerListener? = null
    /**
     * Together with RETRY_SLEEP_TIME this bounds the retry loop: the budget of 3 * 1000 = 3000 ms
     * in 300 ms steps allows 10 scheduled retries.
     */
    private var retryTimeoutSeconds = 3
    private var retryCount = 0

    override val adNetworkKey: String = "6001"
    override val adNetworkName: String = "UnityAds"
    override val isProvideTestMode: Boolean = true

    override fun destroy() {
        super.destroy()
        UnityMonetization.setListener(null)
        UnityBanners.setBannerListener(null)
        UnityBanners.destroy()
        mBannerView = null
    }

    /**
     * ネットワークSDKの初期化処理
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getTag()}: init")
        // テストするか否か
        mIsTestMode = Util.isTestMode()

        getActivity()?.also { activity ->
            // activityは取得できた？
            extras?.also {
                // Without a game_id, init stops here before the placement id is read, so
                // mPlacementId stays null.
                val gameId = it.getString("game_id") ?: return@also

                mPlacementId = this.extras?.getString("placement_id")
                // A blank placement id stops init before the consent metadata and any SDK setup.
                if (mPlacementId.isNullOrBlank()) {
                    LogUtil.debug_e("adfurikun", "${getTag()}: init is failed. placement_id is empty")
                    return@also

                }
                // The consent metadata is committed before the SDK is initialized or the listeners
                // are attached.
                val metaData = MediationMetaData(activity)
                metaData.set("gdpr.consent", AdfurikunMovieOptions.getGdprConsent())
                metaData.commit()
                // An initialized SDK is not initialized again; only this worker's listeners are
                // attached. The banner listener is attached either way, so a load made once init
                // has finished reaches this worker.
                if (!SdkProperties.isInitialized()) {
                    UnityMonetization.initialize(activity, gameId, getMonetizationListener(), mIsTestMode)
                } else {
                    UnityMonetization.setListener(getMonetizationListener())
                }
                UnityBanners.setBannerListener(getBannerListener())

                // This equals isDebugMode() || mIsTestMode; for example, debug mode off and test
                // mode on gives true.
                val debug = if (AdfurikunSdk.isDebugMode()) true else mIsTestMode
                UnityAds.setDebugMode(debug)
            }
        }
    }

    /**
     * 広告リクエストの準備が整ったか否かを応答する。
     * @return true == 整った false == 不可
     */
    override fun isEnable(): Boolean {
        return isEnable(adNetworkKey, "com.unity3d.ads.UnityAds")
    }

    /**
     * 広告が準備完了かを応答する。
     * @return true: 準備完了 false: 準備未完了
     */
    override fun isPrepared(): Boolean {
        // True only with a non-empty placement id and a view from onUnityBannerLoaded;
        // onUnityBannerUnloaded clears the view again.
        val prepared = mPlacementId?.run { length > 0 && mBannerView != null } ?: false
        LogUtil.debug("adfurikun", getTag() + ": try isPrepared: " + prepared)
        return prepared
    }

    /**
     * 広告を再生する
     */
    override fun play() {
        super.play()
        // Only an empty id is logged here; a null id skips the log because takeIf gets nothing to
        // test.
        mPlacementId?.takeIf { it.isEmpty() }?.also {
            LogUtil.debug("adfurikun", "${getTag()} : play error:placement_id is null")
        }
    }

    /**
     * 広告を準備する
     */
    override fun preload() {
        super.preload()

        if (!SdkProperties.isInitialized()) {
            UnityMonetization.setListener(getMonetizationListener())
            UnityBanners.setBannerListener(getBannerListener())
            retryCount = 0
            retryPreload()
        } else {
            getActivity()?.apply {
                LogUtil.debug("adfurikun", "${getTag()} : preload() loadBanner")
                // The outcome arrives through the banner listener, as onUnityBannerLoaded or
                // onUnityBannerError.
                UnityBanners.loadBanner(this, mPlacementId)
            }
        }
    }

    override fun getNativeAdView(): View? {
        return mBannerView
    }

    /**
     * The listener is created once and reused, so repeated init and preload calls attach the same
     * object.
     */
    private fun getMonetizationListener(): IUnityMonetizationListener? {
        if (monetizationListener == null) {
            monetizationListener = object : IUnityMonetizationListener {
                override fun onPlacementContentReady(placementId: String?, placementContent: PlacementContent?) {
                    LogUtil.debug("adfurikun", getTag() + ": IUnityMonetizationListener.onPlacementContentReady placementId:" + placementId)
                }

                override fun onPlacementContentStateChange(placementId: String?, placementContent: PlacementContent?,
                                                           previousState: UnityMonetization.PlacementContentState?, newState: UnityMonetization.PlacementContentState?) {
                    LogUtil.debug("adfurikun", getTag() + ": IUnityMonetizationListener.onPlacementContentStateChange placementId:" + placementId)
                }

                override fun onUnityServicesError(error: UnityServices.UnityServicesError?, message: String?) {
                    LogUtil.debug("adfurikun", getTag() + ": IUnityMonetizationListener.onUnityServicesError" + " error:" + error?.name + ", message:" + message)
                }
            }
        }
        return monetizationListener
    }

    private fun getBannerListener(): IUnityBannerListener? {
        if (bannerListener == null) {
            bannerListener = object : IUnityBannerListener {
                override fun onUnityBannerClick(placementId: String) {
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerShow " + placementId + " click")
                    notifyClick()
                }

                override fun onUnityBannerError(message: String) {
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerError Banner error: " + message)
                    // Every banner error is reported as a player item load failure with the
                    // network key, and the SDK message is only logged.
                    notifyError(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE), adNetworkKey)
                }

                override fun onUnityBannerHide(placementId: String) {
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerHide " + placementId + " hide")
                }

                override fun onUnityBannerLoaded(placementId: String, view: View) {
                    mBannerView = view
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerLoaded Banner loaded")
                    // The ad info carries mPlacementId rather than the placementId passed to the
                    // callback.
                    notifyLoadSuccess(AdfurikunBannerAdInfo(this@BannerWorker_6001, "Banner", mPlacementId))
                }

                override fun onUnityBannerShow(placementId: String) {
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerShow " + placementId + " show")
                    // Showing a banner is reported as a start followed at once by a finish that is
                    // not marked as completed.
                    notifyMovieStart()
                    notifyMovieFinish(false)
                }

                override fun onUnityBannerUnloaded(placementId: String) {
                    mBannerView = null
                    LogUtil.debug("adfurikun", getTag() + ": onUnityBannerUnloaded " + placementId + " unloaded")
                }
            }
        }
        return bannerListener
    }

    /**
     * The loop stops once a banner view exists or the time budget is spent; otherwise it schedules
     * itself again after RETRY_SLEEP_TIME through AdfurikunSdk.postDelayed. It loads nothing
     * itself and only waits for onUnityBannerLoaded to set mBannerView.
     */
    private fun retryPreload() {
        if (null != mBannerView) {
            return
        }

        // Worked example: at retryCount 9, 9 * 300 = 2700 < 3000, so one more retry is scheduled;
        // at 10, 3000 >= 3000, so the loop ends.
        if (retryCount * RETRY_SLEEP_TIME >= retryTimeoutSeconds * 1000L) {
            LogUtil.detail("adfurikun", getTag() + ": Retry Time Out")
            return
        }

        retryCount++
        AdfurikunSdk.getInstance().postDelayed(object : Runnable {
            override fun run() {
                // Each tick clears the loading flag before checking again.
                setLoading(false)
                retryPreload()
            }
        }, RETRY_SLEEP_TIME)
        LogUtil.detail("adfurikun", getTag() + ": mPlacement is null. Retry")
    }

    companion object {
        /**
         * The delay between retries, in milliseconds.
         */
        private const val RETRY_SLEEP_TIME = 300.toLong()
    }
}
