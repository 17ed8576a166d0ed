package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View

/**
 * Stand-in for the mediation SDK core's base of a banner ad network worker (an ad service):
 * a movie worker whose ad is a view that the host puts on screen.
 */
abstract class BannerWorker : AdNetworkWorker() {
    protected var mIsTestMode = false

    abstract fun getNativeAdView(): View?

    /**
     * 広告を準備する: a load is asked for
     */
    override fun preload() {
        setLoading(true)
    }
}
