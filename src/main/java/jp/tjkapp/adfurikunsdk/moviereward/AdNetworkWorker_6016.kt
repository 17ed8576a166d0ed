/*
 * Wraps the Facebook Audience Network SDK as an ad network worker that loads and shows either a
 * rewarded video or an interstitial, chosen by isRewardType(). initWorker reads the placement id
 * from extras and sets the static AdSettings options, and it must run first because preload does
 * nothing while placementId is null or blank. preload builds a fresh ad object with its own
 * listener and starts a load. The listener stores the loaded ad in mRewardAd or mInterAd only when
 * its placement id matches, and isPrepared and play then use that stored ad. The other callbacks
 * turn SDK events into the base class's load, impression, finish, close and error notifications,
 * and finishRequest ends a play.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.S2SRewardedVideoAdListener

/**
 *
 * Facebook(Audience Networks)の管理クラス
 */
internal open class AdNetworkWorker_6016 : AdNetworkWorker() {

    /**
     * Only the rewarded listener's onAdLoaded sets this, and only after a placement id match;
     * isPrepared and play read it and destroy clears it.
     */
    private var mRewardAd: RewardedVideoAd? = null
    private var mInterAd: InterstitialAd? = null
    override val adNetworkKey: String = "6016"
    override val adNetworkName: String = "Facebook Audience Networks"
    override val isProvideTestMode: Boolean = true

    private var placementId: String? = null
    /**
     * Copied from Util.isTestMode() in initWorker; when true, isPrepared ignores whether a loaded
     * ad has been invalidated.
     */
    private var testModeEnabled:Boolean = false

    /**
     * 動画広告ロードリスナーの初期化
     */
    private fun createRewardedAd(placementId: String?): RewardedVideoAd? {

        // Without an activity this returns null, so preload starts no load.
        getActivity()?.also {
            val rewardVideoAd = RewardedVideoAd(
                    it.applicationContext,
                    placementId)
            val rewardedVideoAdListener: S2SRewardedVideoAdListener = object: S2SRewardedVideoAdListener {
                override fun onAdLoaded(ad: Ad?) {
                    setLoading(false)
                    ad?.also {
                        // The loaded ad is checked against the placement id captured when this ad
                        // was created; on a mismatch the load is reported as failed and mRewardAd
                        // keeps its previous value.
                        if (it.placementId == placementId) {
                            mRewardAd = it as RewardedVideoAd
                            notifyLoadSuccess()
                        } else {
                            LogUtil.debug_e("adfurikun", getTag() + ": Listener.onAdLoaded placementId unmatched")
                            notifyLoadFailed()
                        }
                    }
                        LogUtil.debug("adfurikun", getTag() + ": Listener.onAdLoaded placementId=" + placementId)
                }

                // The start is reported here, just before the completed finish, rather than when
                // the video opens; once isCompleted() is true, both notifications are skipped.
                override fun onRewardedVideoCompleted() {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onRewardedVideoCompleted")
                    // 完遂したことを通知
                    if (!isCompleted()) {
                        // 再生したことを通知
                        notifyMovieStart()
                        // 完遂したことを通知する
                        notifyMovieFinish(true)
                    }

                }

                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onLoggingImpression")
                    // 広告が完全に表示された時
                    if (!isCompleted()) {
                        // インプレッションを通知
                        notifyImpression()
                    }
                }

                override fun onRewardedVideoClosed() {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onRewardedVideoClosed")
                    // 広告を閉じたことを通知
                    notifyMovieClose()
                    finishRequest()
                }

                override fun onAdClicked(ad: Ad?) {
                    // 広告がクリックされた時
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onAdClicked placementId=" + placementId)
                }

                // Errors are reported only while a play is requested; a failure during a plain
                // load only clears the loading flag, whereas the interstitial listener also
                // reports it with the network key.
                override fun onError(ad: Ad?, error: AdError?) {
                    // エラー発生時
                    setLoading(false)
                    if(isPlayRequested()) {
                        val errorCode = error?.errorCode ?: 0
                        val errorMessage = error?.errorMessage ?: ""
                        LogUtil.debug("adfurikun", getTag() + ": Listener.onError errorCode=$errorCode, errorMessage=$errorMessage")
                        notifyError(errorCode, errorMessage)
                        finishRequest()
                    }
                }

                // Both server-to-server callbacks only log, and no notification depends on them.
                override fun onRewardServerFailed() {
                    // コールバック発行の失敗
                    LogUtil.debug("adfurikun", getTag() + ": [Server to Server] Listener.onRewardServerFailed placementId=" + placementId)
                }

                override fun onRewardServerSuccess() {
                    // コールバック発行の成功
                    LogUtil.debug("adfurikun", getTag() + ": [Server to Server] Listener.onRewardServerSuccess placementId=" + placementId)
                }
            }
            rewardVideoAd.setAdListener(rewardedVideoAdListener)
            return rewardVideoAd
        }
        return null
    }

    /**
     * 動画広告ロードリスナーの初期化
     */
    private fun createInterstitialAd(placementId: String?): InterstitialAd? {
        // Without an activity this returns null, so preload starts no load.
        getActivity()?.also {
            val interstitialAd = InterstitialAd(
                    it.applicationContext,
                    placementId)
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onInterstitialDisplayed")

                }

                override fun onAdLoaded(ad: Ad?) {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onAdLoaded")
                    setLoading(false)
                    ad?.also {
                        if (it.placementId == placementId) {
                            mInterAd = it as InterstitialAd
                            notifyLoadSuccess()
                        } else {
                            LogUtil.debug_e("adfurikun", getTag() + ": Listener.onAdLoaded placementId unmatched")
                            notifyLoadFailed()
                        }
                    }
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onAdLoaded placementId=" + placementId)

                }

                // Movie start is sent here on dismissal, together with close, because
                // onInterstitialDisplayed only logs; finishRequest then ends the play.
                override fun onInterstitialDismissed(ad: Ad?) {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onInterstitialDismissed")
                    // インタースティシャルが閉じられたら呼ばれる
                    notifyMovieStart()
                    notifyMovieClose()
                    finishRequest()
                }

                // For an interstitial, the impression is taken as full viewing, so a completed
                // finish follows the impression at once.
                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onLoggingImpression")
                    // インタースティシャルが完全に表示された時
                    if (!isCompleted()) {
                        notifyImpression()
                        notifyMovieFinish(true)
                    }
                }

                override fun onAdClicked(ad: Ad?) {
                    // インタースティシャルがクリックされた時
                    LogUtil.debug("adfurikun", getTag() + ": Listener.onAdClicked placementId=" + placementId)
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    // Ad error callback
                    val errorCode = adError?.errorCode ?: 0
                    val errorMessage = adError?.errorMessage ?: ""
                    LogUtil.debug("adfurikun", "${getTag()} : Listener.onError $errorCode $errorMessage")
                    setLoading(false)
                    // During a play, the error ends the request; otherwise it is a load failure
                    // and is reported together with adNetworkKey.
                    if (isPlayRequested()) {
                        notifyError(errorCode, errorMessage)
                        finishRequest()
                    } else {
                        notifyError(adNetworkKey, errorCode, errorMessage)
                    }
                }
            }
            interstitialAd.setAdListener(interstitialAdListener);
            return interstitialAd
        }
        return null
    }

    /**
     * 終了処理
     */
    override fun destroy() {
        // Both ads are released whichever type was used; once they are null, isPrepared returns
        // false until a new load succeeds.
        mRewardAd?.destroy()
        mInterAd?.destroy()
        mRewardAd = null
        mInterAd = null
    }

    /**
     * ネットワークSDKの初期化処理
     */
    override fun initWorker() {
        getActivity()?.also { activity->
            // activityは取得できた？
            placementId = extras?.getString("placement_id")
            // A missing or blank placement_id stops init here, before any AdSettings call, and
            // leaves placementId in a state that makes preload do nothing.
            if (placementId.isNullOrBlank()) {
                LogUtil.debug_e("adfurikun", "${getTag()}: init is failed. placement_id is empty")
                return@also
            }

            // ビデオを自動再生するかどうか
            AdSettings.setVideoAutoplay(true)
            AdSettings.setVideoAutoplayOnMobile(true)
            // デバッグ時の広告をリクエストする
            if (AdSettings.isTestMode(activity.applicationContext)) {
                AdSettings.setTestAdType(AdSettings.TestAdType.VIDEO_HD_16_9_46S_APP_INSTALL)
                AdSettings.addTestDevice(TestModeInfo.getFanHash())
            }
            testModeEnabled = Util.isTestMode()
        }
    }

    /**
     * 現在状況においてこの広告ネットワークが動作できるかを応答する。
     * true: 広告リクエストが可能
     * false: 広告リクエストする条件が整っていない(SDKが取り込まれていない、データが揃っていない、等)
     */
    override fun isEnable(): Boolean {
        return isEnable(adNetworkKey, "com.facebook.ads.AdSettings")
    }

    /**
     * 広告が準備完了かを応答する。
     * true: 準備完了
     * false: 準備未完了
     */
    override fun isPrepared(): Boolean {
        // For a rewarded ad, the result is true when the ad is loaded and, in test mode, no play
        // has been requested, or otherwise the ad is not invalidated. For an interstitial, the ad
        // must be loaded, valid unless in test mode, and not requested to play. Example: a loaded,
        // invalidated rewarded ad with testModeEnabled true and no play requested gives true.
        val ret = if (isRewardType()) {
            if(mRewardAd?.isAdLoaded == true) {
                if(testModeEnabled) {
                    !isPlayRequested()
                } else {
                    mRewardAd?.isAdInvalidated == false
                }
            } else {
                false
            }
        } else {
            mInterAd?.run {
                isAdLoaded && (testModeEnabled || !isAdInvalidated) && !isPlayRequested()
            } ?: false
        }
        LogUtil.debug("adfurikun", getTag() + ": try isPrepared: " + ret)
        return ret
    }

    /**
     * 広告を再生する
     * @brief 広告の再生指示
     */
    override fun play() {
        // super.play() runs before show, and setPlaying(true) follows whether or not an ad was
        // stored.
        super.play()
        if (isRewardType()) {
            mRewardAd?.show()
        } else {
            mInterAd?.show()
        }
        setPlaying(true)
    }

    /**
     * 広告を準備する
     */
    override fun preload() {
        // Each call builds a new ad object and listener, and the load starts only if that object
        // is not loaded and no load is in progress; the result reaches mRewardAd or mInterAd only
        // through onAdLoaded.
        placementId?.also {
            if (it.isNotBlank()) {
                if (isRewardType()) {
                    createRewardedAd(it)?.also { ad ->
                        if (!ad.isAdLoaded && !isLoading()) {
                            // The flag is cleared in onAdLoaded and onError, and only then can a
                            // later preload start another load.
                            setLoading(true)
                            ad.loadAd()
                        }
                    }
                } else {
                    createInterstitialAd(it)?.also { ad ->
                        if (!ad.isAdLoaded && !isLoading()) {
                            setLoading(true)
                            // Preload the ad
                            ad.loadAd()
                        }
                    }
                }
            }
        }
    }

    companion object
}
