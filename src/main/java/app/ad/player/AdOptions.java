/*
 * Per-ad display options: wraps the ad id and its AdContent and adds offsets, gravity, closeable
 * and end-card flags, an error slot, and a position and alignment pair. The constructor picks that
 * pair from the format, middle for fullscreen formats and bottom-left otherwise, and setters can
 * replace any value afterwards.
 */
package app.ad.player;

import app.ad.model.AdContent;
import app.ad.model.AdFormat;

import com.glossomads.error.AdType;
import com.glossomads.sdk.AdRequestCallback;

import android.view.Gravity;

import java.io.Serializable;

public class AdOptions implements Serializable {
    /**
     * Gravity starts centered, while the offsets start at 0 and the flags at false.
     */
    private int gravity = Gravity.CENTER;
    private int offsetX;
    private int offsetY;
    private AdType error;
    private String adId;
    private boolean closeable;
    private boolean endCardEnabled;
    private AdContent adSettings;
    private com.glossomads.sdk.AdOptions positionType;
    private AdRequestCallback alignment;

    public AdOptions(String adId, AdContent adSettings) {
        this.adId = adId;
        this.adSettings = adSettings;
        this.offsetX = 0;
        this.offsetY = 0;
        this.closeable = false;
        // adSettings is assigned above first because isFullscreenType reads it; a FEED ad gets
        // BOTTOM and LEFT, and a REWARD ad gets MIDDLE and MIDDLE.
        if (isFullscreenType()) {
            this.positionType = com.glossomads.sdk.AdOptions.MIDDLE;
            this.alignment = AdRequestCallback.MIDDLE;
        }else{
            this.positionType = com.glossomads.sdk.AdOptions.BOTTOM;
            this.alignment = AdRequestCallback.LEFT;
        }

    }

    public String getAdId() {return adId;}
    public AdContent getAdSettings() { return adSettings; }
    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public AdType getError() { return error; }
    public int getGravity() { return gravity; }
    public boolean isCloseable() { return closeable; }
    public boolean isEndCardEnabled() { return endCardEnabled; }
    public com.glossomads.sdk.AdOptions getPositionType() {return positionType;}
    public AdRequestCallback getAlignment() {return alignment;}

    /**
     * REWARD and INTERSTITIAL count as fullscreen. A null adSettings or a null format also returns
     * true, so incomplete settings fall back to the fullscreen placement.
     */
    public boolean isFullscreenType() {
        boolean fullscreen = true;

        if ((null != adSettings) && (null != adSettings.getFormat())) {
            AdFormat format = adSettings.getFormat();
            fullscreen = (AdFormat.REWARD.equals(format) || AdFormat.INTERSTITIAL.equals(format));
        }

        return fullscreen;
    }

    public boolean isSkippable() {
        // Delegates to the ad settings and answers false when there are none.
        return (null != adSettings) ? adSettings.isSkippable() : false;
    }

    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public void setGravity(int gravity) { this.gravity = gravity; }
    public void setError(AdType error) { this.error = error; }
    public void setEndCardEnabled(boolean endCardEnabled) {this.endCardEnabled = endCardEnabled;}
    public void setCloseable(boolean closeable) { this.closeable = closeable; }
    public void setPositionType(com.glossomads.sdk.AdOptions positionType) {this.positionType = positionType;}
    public void setAlignment(AdRequestCallback alignment) {this.alignment = alignment;}
}
