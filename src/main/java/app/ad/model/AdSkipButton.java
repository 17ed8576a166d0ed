/*
 * Reads an ad's skip object. AdContent passes an empty one when the ad has none, leaving url null,
 * position BOTTOM, alignment RIGHT and both flags false.
 */
package app.ad.model;

import com.glossomads.sdk.AdOptions;
import com.glossomads.sdk.AdRequestCallback;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The ad's skip settings: the skip tracking URL, and the button's place and behaviour.
 */
public class AdSkipButton implements Serializable {
    private final String trackingUrl;
    private final AdOptions positionType;
    private final AdRequestCallback alignment;
    private final boolean closeable;
    private final boolean skippable;

    AdSkipButton(JSONObject json) {
        this.trackingUrl = AdContent.optUrl(json, "url");
        // valueOf throws IllegalArgumentException on an unknown or wrongly cased name, such as
        // "bottom", and AdContent then rejects the ad with AdException.
        this.positionType = AdOptions.valueOf(json.optString("position", "BOTTOM"));
        this.alignment = AdRequestCallback.valueOf(json.optString("alignment", "RIGHT"));
        this.closeable = json.optBoolean("closeable", false);
        this.skippable = json.optBoolean("skippable", false);
    }

    public String getTrackingUrl() { return trackingUrl; }
    public AdOptions getPositionType() { return positionType; }
    public AdRequestCallback getAlignment() { return alignment; }
    public boolean isCloseable() { return closeable; }
    public boolean isSkippable() { return skippable; }
}
