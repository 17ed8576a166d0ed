/*
 * Builds and hosts the ad's on-screen view. Subclasses fill adOptions, activity and, for video,
 * movieFile, then call loadAd. loadAd turns the ad's settings into an AdViewSettings, creates an
 * AdView from it and adds that view as this layout's child. The format picks the view type, and
 * content type 2 selects HTML while any other value uses the movie file. Skip button, clickable
 * card, end card and privacy card parts are attached only when the settings carry them. release
 * tears this down and clears the shared fields, while toAdError and isLoadError map player errors
 * to AdType values and single out the card and store load failures.
 */
package app.ad.player;

import ads.manager.AdCacheManager;
import app.ad.model.AdContent;
import app.ad.model.AdEndCard;
import app.ad.model.AdFileLoader;
import app.ad.model.AdFormat;
import app.ad.model.AdPrivacyCard;
import app.ad.model.AdSkipButton;
import app.core.view.AdView;
import app.video.player.PlayerListener;
import app.core.view.AdViewSettings;
import app.core.view.EndCardContent;
import app.core.view.HtmlContent;
import app.core.view.PrivacyCardContent;
import app.core.view.SkipButtonContent;
import ads.common.util.StringUtil;

import com.glossomads.error.AdType;
import com.glossomads.sdk.AdErrorType;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;

/**
 * Holds the fields that loadAd and the other helpers read; adOptions and activity must be set
 * before loadAd, and release sets them all back to null.
 */
public abstract class AdContainerView extends FrameLayout{
    protected boolean started;
    /**
     * Not read by this class; release drops the reference.
     */
    protected List<AdFileLoader> playPoints;
    protected AdOptions adOptions;
    protected PlayerListener listener;
    /**
     * Video file handed to the view when the content type is not HTML; getMovieFile is one way to
     * obtain it from the cache.
     */
    protected File movieFile;
    /**
     * Child view created by loadAd; it is null before the first load and after release, which is
     * what hasAdView reports.
     */
    protected AdView adView;
    protected Activity activity;

    public AdContainerView(Context context) {
        super(context);
    }

    //MARK:- Privates
    private File getSkipButtonImageFile() {
        // Resolves the skip button image by joining the cache directory and the configured image
        // name with a slash, so a directory "/cache/ads" and a name "skip.png" give
        // "/cache/ads/skip.png"; the file is not checked for existence here.
        AdContent adSettings = adOptions.getAdSettings();
        String fileName = adSettings.getSkipButtonImageName();

        String dir = AdCacheManager.getInstance().getCacheDirectory();
        return new File(dir + "/" + fileName);
    }

    //MARK:- Protected apis
    protected void loadAd(PlayerListener viewListener) {
        // Every setting below is gathered into this one object, and the AdView is only constructed
        // from it at the end.
        AdViewSettings viewSettings = new AdViewSettings();

        // REWARD is the fallback, kept for REWARD itself and for any format the switch does not
        // list.
        AdViewSettings.ViewType viewType = AdViewSettings.ViewType.REWARD;

        AdFormat format = adOptions.getAdSettings().getFormat();
        switch (format) {
            case REWARD:
                break;
            case INTERSTITIAL:
                viewType = AdViewSettings.ViewType.INTERSTITIAL;
                break;
            case FEED:
                // FEED maps to the plain native view and BILL_BOARD to the flexible one, and both
                // ask for full width.
                viewType = AdViewSettings.ViewType.NATIVE_AD;
                viewSettings.setFullWidth(true);
                break;
            case BILL_BOARD:
                viewType = AdViewSettings.ViewType.NATIVE_AD_FLEX;
                viewSettings.setFullWidth(true);
                break;
            default:
                break;
        }

        //Content
        viewSettings.setViewType(viewType);
        viewSettings.setOffsetX(adOptions.getOffsetX());
        viewSettings.setOffsetY(adOptions.getOffsetY());
        // Content type 2 means an HTML creative loaded from the media URL; any other value plays
        // movieFile, which must then already be set.
        if (2 == adOptions.getAdSettings().getContentType()) {
            viewSettings.setContentType(AdViewSettings.ContentType.HTML);

            AdContent adSettings = adOptions.getAdSettings();

            int skipDelay = adSettings.getSkipDelay();
            // Skippable only when skip mode is 1 and the delay is positive: mode 1 with delay 5
            // gives true, mode 1 with delay 0 gives false, and mode 0 gives false whatever the
            // delay.
            boolean skippable = (1 == adSettings.getSkipMode() && 0 < skipDelay);
            HtmlContent htmlContent = new HtmlContent(adSettings.getMediaUrl(), adSettings.getReferrer(), skipDelay, skippable, AdViewSettings.UrlType.URL);
            viewSettings.setContent(htmlContent);
            //Movie Settings
        } else {
            viewSettings.setMovieFile(movieFile);
        }

        //Skip button
        AdSkipButton skipButton = adOptions.getAdSettings().getSkipButton();
        // Position type and alignment are passed as enum ordinals, so reordering those enum
        // constants changes the numbers the view receives.
        if (null != skipButton) {
            SkipButtonContent skipButtonContent = new SkipButtonContent(getSkipButtonImageFile(),
                    skipButton.getPositionType().ordinal(),
                    skipButton.getAlignment().ordinal(),
                    skipButton.isCloseable(),
                    skipButton.isSkippable());
            viewSettings.setContent(skipButtonContent);
        }

        //ClickableCard
        if (null != adOptions.getAdSettings().getClickableCard()
                && StringUtil.isNotEmpty(adOptions.getAdSettings().getClickableCard().getUrl())) {
            // Set only when the card exists and its URL is non-empty; a null card or an empty URL
            // leaves the view without one.
            viewSettings.setUrl(adOptions.getAdSettings().getClickableCard().getUrl());
        }

        //EndCard
        AdEndCard endCard = adOptions.getAdSettings().getEndCard();
        // The end card's alignment is likewise passed by ordinal, together with its URL, title and
        // delay.
        if (null != endCard) {
            EndCardContent endCardContent = new EndCardContent(
                    endCard.getUrl(),
                    endCard.getTitle(),
                    endCard.getAlignment().ordinal(),
                    endCard.getDelay());
            viewSettings.setContent(endCardContent);
        }

        //Privacy card
        AdPrivacyCard privacyCard = adOptions.getAdSettings().getPrivacyCard();
        // Needs both a privacy card and its enabled flag; the image argument is a constant passed
        // through StringUtil.decode.
        if (null != privacyCard && privacyCard.isEnabled()) {
            PrivacyCardContent cardContent = new PrivacyCardContent(
                    privacyCard.getUrl(),
                    StringUtil.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAL90lEQVR4AbVZBVRcSdPtz2Xdd+PuLkRxIkjcBYisu7tr3D24hfBj6x53wbLEE2zCMMjgMsLcv+4H6cNGyGqfcx8v3dW37uuuapmoX1IA/FXwN4EiQkN3/ttoLHIrLja/UVJamlBaWppqNpeWlJSY6wm+s45ttKFt6M6d/xYoglyNnOpGuKHBsWPH/iFQxLlzOT2KikqWlZjNF0rLKlBsrsaZC4XYe/gCEr9KQ0T8YRB8Zx3baENb9jFJX3IIFKG5m8F1G/iFjVCnT+e2MJmKNsnIWMsq6rDn0HksWr/DMfHJeNs/xkdalXuYXeBQnmEg+M66v0sbbWjLPuxLDnKRU6D9/NoR1NOZYzAGlJSUmkke/0UKpj2dYFWjw+1qbISjx/RojAjYBrd5sXCbfwWkjm20oS37sC85yEXOHIMpQKAI7fMKNCvuUn5RkMVaj4PHL2LOC0lW5RLm6Dw1Gs6BsXBtFDBk7jY4XQdsow1t2Yd9yUEucpKbPgSKoO9mBcaJgUBJ+YvRVPKVxQZExh+xqTER9naTo+AuIzMyIJaOfxPYlxzkIie56YO+6FOgNVyGfmkaB/nSoaq2Hos27rAo1zAHiV1kFJzmaGe/GeQgFznJvVh80Bd9ChRBLVeOoK7MkyGvs6FB3Mgwh8eC7Rjmr6fsDwG5yEluNTIU9EWf9C24SqBO9xxDsX+NxYEITqtbgzgS/pmgD/qiT/q+mGMKEGhNWm2KpL2xuMy871iWxEe4ncEtX9mELAZDBcP8G8B/E1c5ZZ22E8zVYH+2yTQTl+0aEkmNDbfTt0k0UItAUZvOHEOBeVNRuRWzn0+ytpcgdg7UMddANicaTrMi0GdqGPpPD8eQ2ZFSH32FSNrFYPDsKPSbHi62oegzJUQQzL8YMD0Uw2dHwDUgCi4B0eyPwWLPmOwgPumbGqhFoKiND5V5ztjDWFRui/08Dco1tN59/nYtjk6dxOGgGWHoNG4j+k9aj57j16P7hC0UfIXIBnEDRUj/yZvQZ/xa9PZbRaCX4AGvFVD9l0J1FDivxYjZ4RjpL9yzo5nd9O2ghoLiCis1CZTiw2AqW2Yqs2Pq04nWrlOjMKLJUkIBznMjofqtwLc/psi2VYkCkxlvL0oQJ+vgHBCtp2u4TGn3KWEYHRiMs+cNKCouQ76xWCM7x4j0E+fx5bdH8PpHEnu9FuNfozYIf4SEQDToe6os5tRCTQKluPHnF1Vc+OFAFrjac2qbTtkI/2i089sC38CNqK6uxeVy+NgpqA6L4CLk/AjaU2CnCcHwCdyMqqoaNFfq6+txIvMiZj++VTJ5NUWKrxjREGanFmriAUNlGUvdjOY6fLBup0MC1cF4EGc69twkXlTnpYiO2wkWu90OFgqY9ehmPOC9CcPl653kYxoEBmGs/wbZysrAUlxciu0JO5D42V589+MxikJtbZ0WWlFRhSdfjYByXQvP+dGSoGEOaqEmalOGwuo38opsGP9Egq1n496qA54jMzMUasRSXMy6BBabzQa7fD1LXOIeqDaL4RYYJbEXrQV6U6C5HCxZ2Zeg1PNQ934A1f4TmdaP8eCzQTh5OluLzDOYcJfHcgyeHoLe0yNBLXnFNlCbMhRXJ6SdLcOtcvIYTnFNRo+ZpoavwTuL4sApYdl3IBU5uUaw5OQV4Fa3ZRgwLRhD51BgtBZobhRI294+y+A8Kxiu/uFwnhMmnKugur8v4vO1yKCI70T8CnjMi8Et4yOsaWdLKTBBGYpqUr87kAvlEWp3bbKdMa5c/COhWnyC/Yd+0kSPP78OX393ECwOhwPvLfk/qMGr5GOiwEDvNP5qgS09l2HgtBAM4WowKwqjF0RJ/C7G8nVJmjct4zxUjyXwnCdt7iF2aqI2lWuqLon5/CcKdLjq5YXxFI22vpvhG7ABZeWVYCkwFUPd+RI+WBKjiQ8clr73fyyjEyGjGCUCt14lsJXXci49HOWGxVnsWnpvBGO4sqoaLIZLhejsvQoj5oSLlhAHNVGbyjHV1G/dfhzKKxSu82MZ7A3JEcivXIqI2B1aTNJnEnPqMahur+tpLpcgn7xwI9r4boKzrGkdmxM4tzHb5W/HcVvgPXedtjMVmjF08tqGmB8VAmqiNpVdUFu/5X8CwxyXBTI5hs0Kgxq0GOcuGMBisVrx4ZJITF+wAl5TP8YPOw5r4cxw1XEJPAIj0YGOmx9BERiFVj6bMPWhjcximvFciB6+q2SnCedgOagpu0AEyqMk6vNMKM/QegrUySEr/esfxurk4PLC5aGuzoJagfyVuoa2bBFxs+tSDJkRjM7jKXD9zwS28GQihcCpMQY9GGdOK/Du4u1gHLP8dPIiVN/GGPQMqY+WKaY2lV1oSf16fx4FMkmgk6PdIuzZn6GTofniADNdDV2FPpO2YOzcnwvs5bMczrND4C4j7BYQgd4TN0Op15GSdlYzxCZI+HRaitELYxiDdmqiNpVlqks4eroCd0lqc5lhcnCafCQ5eBtjKS2twKoNiVi6JlEyLxkrN3wqiRKLz77cpx0w09UDH6HfpI0icN0V6+ArUF0WQXVdCtXyE9zmsghff3+EH675PWauQxfZ350DYnDXhAgrNVGbOptf++Z5E+Ani2OPaVHwmh8jybEMYTE/auc796Q2LLaDl8s0rIAauBLqro/l3x+gSHYKFma6X+B6qBEr4BewXgSW6cxfujoOqzd9itDo7/HdjmPcl9mkQ+eTlYlQ/VfICEehx7RIjBMt1HS+wPKGOpVX6XaxsB5vr9nt+IePJAq3tqErZefI19P7hsSicluD0fOjwHYXydaxCyKh2izCjt2p2llM/G4o9QEmLtgIZveNirGgRNbReKgByzFSlpeRMnp/9Q5zUAs1ncqqdFM8LJwzWi58sTcPt/uF2+/0DcaL7yXozf7MuTwo15UYJFnIIGcSDZY45TFJuW7AS+9tB235IafO5MoIroR34BZw2bDZ7KipqQOTqrqmFgyZPFnvjhw/jS1h36K7zyqoIavkoBCOwZI8IwO3cS+2f7HXAGoKDc36t5KHOmWoW3ahGJj0VKK19fhQTHgkCg+/vA0PvRgFvwUh6D4xqPGAqs99DYfNmRLwkhRzngoHbRe+KKdmyeSBU7ci4JlILHw+HPOfCQHh/0QQGNftRkt4tJd47L4cvScHgQnJMyTPAN0lxKiBWs7k1y0TKMXHocySHqeNVltIMneU4HonEfOfsVtxm/cWdJscwh3imqdn1jnNikSrcUG4VWzv9g3CQBE9SNDCT+rGbMZtYzbi1tEbcffYTdxluNxQlGwE0eDWSA5+uOxi3OIcocmZOFNgs1KTQOl7aGZu3abzRcD055Kt3aZEymWGV0NueRTS/P2Dds4C/uWRn+C7hnAQ5OJu0vRO4sT+vNSLT/qmBmoRKGrTl6Z9p4tanLpkN3910AjlHWbnkjOU100trBnQEe2ugNMVuNZFiz54gqfPrw8WgBr2pRS1EChqa7x24h8ClXKx1j+3ElgXm2bjhu02/8+/dtIHfdEnfVODQGviC6FHMi27LiivGnh77X6Lcg0CCYb+CRd3cpKbPuiLPulbcO1fFt6VSoEiMnJtX10saxDJr+MUME7+qJ8+yDVcOMlNH/RFnwJFNNXCh0ZcHP4mUFL+ki4dcqqAtbEZtr9JfHSRIGamkfi3imNfcpCLnOTOqQToiz4FWsNl8NEU+iJPpGRbg7IqgM8OFGLac59aZQlycDvkCDjPi9Vina4FLYq228E+7Kvcgx3k+lw4s8oZc9YggSJu9PObRtOvOHrR6n/C4DCfLAS2JJ3GxKeSrGpsqP1W2RZ7T5djvn+DAJcrwLrh0kYb2rIP+5KDXOQ8fL42QKCIpj6bG0ENxoFeglKqW6Tk2jelX4ItU8jjdxfgtdX7HL6PJ9payclDeYXYBQ41OgQE31nHNtrQln0yTQA5yPWdLCUCRR865q4BPpqDTndiT2Zlj5Tc+mXpBlw4YQTSLgE7My2I32PCluSzWBWTAYLvrGMbbWjLPuxLDoEiNHcz4OOG4Fc2/eWTm/jRLJtbSi7eFMcJ6flIlZEpSTOgnuA769hGG9qyj0ARcb/ivyH+H6dai8N+kbnMAAAAAElFTkSuQmCC"),
                    0);
            viewSettings.setContent(cardContent);
        }

        // Full width is requested for every sound setting except OTHER.
        if(! AdErrorType.getSoundSetting().equals(AdErrorType.SoundSetting.OTHER)) {
            viewSettings.setFullWidth(true);
        }else{
            viewSettings.setFullWidth(false);
        }

        // The view is created only here, after all settings are in place, and it is built on
        // activity rather than on this layout's context.
        adView = new AdView(activity, viewSettings);
        adView.setAdViewListener(viewListener);


        // ENABLE turns sound on and DISABLE turns it off; for any other setting setSoundState is
        // not called, so the view keeps its own default.
        if(AdErrorType.getSoundSetting().equals(AdErrorType.SoundSetting.ENABLE)) {
            adView.setSoundState(true);
        }else if(AdErrorType.getSoundSetting().equals(AdErrorType.SoundSetting.DISABLE)) {
            adView.setSoundState(false);
        }

        // Adding the view as a child is what makes the ad visible inside this container.
        addView(adView);
    }

    /**
     * Order matters: children are removed first, then adView is released and nulled, then every
     * shared field is cleared. loadAd or getMovieFile must not run again until adOptions is set
     * anew. A second call skips adView.release because of the null check.
     */
    protected void release() {
        removeAllViews();
        if (adView != null) {
            adView.release();
            adView = null;
        }

        movieFile = null;
        adOptions = null;
        listener = null;
        playPoints = null;
        activity = null;

        StringUtil.release();
    }

    /**
     * Looks up the cached movie by the media URL together with the ad id, and adOptions must be
     * non-null. What comes back when nothing is cached depends on AdCacheManager.
     */
    protected File getMovieFile() {
        AdContent adSettings = adOptions.getAdSettings();
        String key = adSettings.getMediaUrl();
        String adUnitId = adOptions.getAdId();

        return AdCacheManager.getInstance().getCachedFile(key, adUnitId);
    }

    protected boolean hasAdView() {
        return adView != null;
    }

    /**
     * Maps a player error code to an AdType. Only the card and Play Store codes keep desc;
     * network, player and unexpected errors drop it. Any code not listed returns null, which
     * isLoadError treats as not a load error.
     */
    protected AdType toAdError(app.video.player.MoviePlayer.ErrorCode errorType, String desc) {
        AdType error = null;
        switch (errorType) {
            case NETWORK_ERROR:
                error = new AdType(AdType.NETWORK_ERROR);
                break;
            case MOVIE_PLAYER_ERROR:
                error = new AdType(AdType.MOVIE_PLAYER_ERROR);
                break;
            case END_CARD_INVALID_URL:
                error = new AdType(AdType.END_CARD_INVALID_URL, desc);
                break;
            case END_CARD_LOAD_ERROR:
                error = new AdType(AdType.END_CARD_LOAD_ERROR, desc);
                break;
            case CLICKABLE_CARD_INVALID_URL:
                error = new AdType(AdType.CLICKABLE_CARD_INVALID_URL, desc);
                break;
            case CLICKABLE_CARD_LOAD_ERROR:
                error = new AdType(AdType.CLICKABLE_CARD_LOAD_ERROR, desc);
                break;
            case PRIVACY_CARD_INVALID_URL:
                error = new AdType(AdType.PRIVACY_CARD_INVALID_URL, desc);
                break;
            case PRIVACY_CARD_LOAD_ERROR:
                error = new AdType(AdType.PRIVACY_CARD_LOAD_ERROR, desc);
                break;
            case PLAY_STORE_LOAD_ERROR:
                error = new AdType(AdType.PLAY_STORE_LOAD_ERROR, desc);
                break;
            case UNEXPECTED_ERROR:
                error = new AdType(AdType.UNEXPECTED_ERROR);
            default:
                break;
        }

        return error;
    }

    /**
     * True only for the seven card and Play Store codes that toAdError builds with a description;
     * NETWORK_ERROR, MOVIE_PLAYER_ERROR, UNEXPECTED_ERROR and null all give false.
     */
    protected boolean isLoadError(AdType error) {
        if (null == error) {
            return false;
        }

        int code = error.getCode();
        if (code == AdType.END_CARD_INVALID_URL ||
                code == AdType.END_CARD_LOAD_ERROR ||
                code == AdType.CLICKABLE_CARD_INVALID_URL ||
                code == AdType.CLICKABLE_CARD_LOAD_ERROR ||
                code == AdType.PRIVACY_CARD_INVALID_URL ||
                code == AdType.PRIVACY_CARD_LOAD_ERROR ||
                code == AdType.PLAY_STORE_LOAD_ERROR)
        {
            return true;
        }

        return false;
    }

}
