/*
 * Adapts a nend native video ad to the SDK's native ad worker. initWorker builds a loader from the
 * api_key, adspot_id and click_action settings, preload asks that loader for an ad, and the loader
 * callback stores the returned video and reports its title and description. setup then wraps the
 * stored video in a media view sized to the requested box, and that view's listener turns playback
 * start, completion and errors into movie notifications. setup and changeAdSize do nothing until a
 * video has loaded, and destroy releases and clears the video, loader and media view.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import net.nend.android.NendAdNativeMediaView
import net.nend.android.NendAdNativeMediaViewListener
import net.nend.android.NendAdNativeVideo
import net.nend.android.NendAdNativeVideoLoader

internal class NativeAdWorker_6009 : NativeAdWorker() {
    private var loader: NendAdNativeVideoLoader? = null
    private var loaderCallback: NendAdNativeVideoLoader.Callback? = null
    private var mediaView: NendAdNativeMediaView? = null
    private var mediaViewListener: NendAdNativeMediaViewListener? = null
    /**
     * Read in initWorker and passed into the native ad info built after a successful load.
     */
    private var spotId: String? = null
    /**
     * A non-null video makes isPrepared true and stops preload from sending further requests.
     */
    private var video: NendAdNativeVideo? = null

    // Orientation 1 is portrait (9:16), anything else landscape (16:9)
    private fun convertVideoSize(width: Int, height: Int, orientation: Int): IntArray {
        return if (1 == orientation) {
            Util.convertNativeAdSize9_16(width, height)
        } else {
            Util.convertNativeAdSize16_9(width, height)
        }
    }

    /**
     * Built once and cached, so every preload hands the loader the same callback object.
     */
    private fun getLoaderCallback(): NendAdNativeVideoLoader.Callback {
        if (loaderCallback == null) {
            loaderCallback = object : NendAdNativeVideoLoader.Callback {
                override fun onFailure(errorCode: Int) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeVideoLoader.Callback.onFailure errorCode: $errorCode")
                    // A failure is reported only while no video is held, so a failed reload leaves
                    // an earlier ad usable.
                    if (video == null) {
                        sendLoadFail(adNetworkKey, errorCode)
                        a(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), adNetworkKey)
                    }
                }

                override fun onSuccess(nendAdNativeVideo: NendAdNativeVideo) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeVideoLoader.Callback.onSuccess")
                    // The first result is taken whatever it holds, but once a video is stored it
                    // is replaced only by a result that has video content.
                    if ((video == null) || nendAdNativeVideo.hasVideo()) {
                        video = nendAdNativeVideo
                        video?.let { video ->
                            when (AdfurikunMovieOptions.d()) {
                                AdfurikunSdk.Sound.ENABLE -> {
                                    video.setMutePlayingFullscreen(false)
                                }
                                AdfurikunSdk.Sound.DISABLE -> {
                                    video.setMutePlayingFullscreen(true)
                                }
                                else -> {
                                    // NOP
                                }
                            }

                            a(
                                AdfurikunMovieNativeAdInfo(
                                    this@NativeAdWorker_6009,
                                    adNetworkKey,
                                    spotId,
                                    video.titleText,
                                    video.descriptionText
                                )
                            )
                        }
                    }
                }
            }
        }

        return loaderCallback as NendAdNativeVideoLoader.Callback
    }

    /**
     * Cached like the loader callback, so every media view built in setup shares one listener.
     */
    private fun getMediaViewListener(): NendAdNativeMediaViewListener {
        if (mediaViewListener == null) {
            mediaViewListener = object : NendAdNativeMediaViewListener {

                override fun onCloseFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onCloseFullScreen")
                }

                override fun onCompletePlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onCompletePlay")

                    // Completion is passed on only when h() is false, the same check that guards
                    // the start notification.
                    if (!h()) {
                        notifyMovieFinish(true)
                        c(true)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onError errorCode: $errorCode, errorMessage: $errorMessage")
                    // Every player error reports a play failure for this network key, whether or
                    // not playback had begun.
                    a(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE), adNetworkKey)
                }

                override fun onOpenFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onOpenFullScreen")
                }

                override fun onStartPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onStartPlay")

                    if (!h()) {
                        notifyMovieStart()
                    }
                }

                override fun onStopPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug(TAG, r() + ": NendAdNativeMediaViewListener.onStopPlay")
                }
            }
        }

        return mediaViewListener as NendAdNativeMediaViewListener
    }

    override fun changeAdSize(width: Int, height: Int) {
        // Only an existing media view is resized. With no video, or before setup has run, the call
        // does nothing. For example, videoOrientation 1 takes the 9:16 conversion.
        video?.let { v ->
            val result = convertVideoSize(width, height, v.videoOrientation)
            mediaView?.layoutParams = FrameLayout.LayoutParams(result[0], result[1], Gravity.CENTER)
        }
    }

    override fun destroy() {
        super.destroy()
        // The video is deactivated before its reference is dropped. Clearing it makes isPrepared
        // false, so a later preload can load again.
        video?.deactivate()
        loader?.releaseLoader()
        video = null
        loader = null
        mediaView = null
    }

    override fun getAdNetworkKey(): String {
        return "6009"
    }

    override fun getAdNetworkName(): String {
        return "Nend"
    }

    override fun getNativeAdView(): View? {
        return mediaView
    }

    override fun initWorker() {
        LogUtil.debug(TAG, "${r()}: nend init")

        a()?.let { activity ->
            val apiKey = i()?.getString("api_key")
            spotId = i()?.getString("adspot_id")

            // When either value is blank the loader stays null, so every later preload does
            // nothing.
            if (apiKey.isNullOrBlank() || spotId.isNullOrBlank()) {
                LogUtil.debug(TAG, "${r()}: init is failed. api_key or spot_id is empty")
            } else {
                // Only a click_action equal to LP's integer value as text selects LP. A missing or
                // any other value falls back to FullScreen.
                val option = when (i()?.getString("click_action")) {
                    NendAdNativeVideo.VideoClickOption.LP.intValue().toString() -> NendAdNativeVideo.VideoClickOption.LP
                    else -> NendAdNativeVideo.VideoClickOption.FullScreen
                }
                // The spot id must be numeric, because toInt throws NumberFormatException on any
                // other text.
                loader = NendAdNativeVideoLoader(activity, spotId!!.toInt(), apiKey!!, option)
            }
        }
    }

    override fun isEnable(): Boolean {
        // Availability is checked by the nend video class name under this network key.
        return isEnable(adNetworkKey, "net.nend.android.NendAdVideo")
    }

    override fun isPrepared(): Boolean {
        return video != null
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun preload() {
        // No request is made while a video is held, or when initWorker never created a loader.
        if (video == null) {
            loader?.loadAd(getLoaderCallback())
        }
    }

    override fun setup(width: Int, height: Int) {
        // Each call builds a new media view that replaces any earlier one.
        a()?.let { activity ->
            video?.let { v ->
                val result = convertVideoSize(width, height, v.videoOrientation)
                mediaView = NendAdNativeMediaView(activity).apply {
                    layoutParams = FrameLayout.LayoutParams(result[0], result[1], Gravity.CENTER)
                    setMedia(v)
                    setMediaViewListener(getMediaViewListener())
                }
            }
        }
    }

    companion object {
        private const val TAG = "adfurikun"
    }
}
