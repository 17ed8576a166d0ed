/*
 * Reads an ad's end card object: url may be null, title defaults to empty and delay defaults to 0.
 */
package app.ad.model;

import com.glossomads.sdk.AdRequestCallback;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The card shown after the video: its page, title, alignment and delay (s).
 */
public class AdEndCard implements Serializable {
    private final String url;
    private final String title;
    private final AdRequestCallback alignment;
    private final int delay;

    AdEndCard(JSONObject json) {
        this.url = AdContent.optUrl(json, "url");
        this.title = json.optString("title", "");
        // An unknown alignment name throws IllegalArgumentException, which AdContent's constructor
        // turns into AdException, rejecting the whole ad.
        this.alignment = AdRequestCallback.valueOf(json.optString("alignment", "MIDDLE"));
        this.delay = json.optInt("delay", 0);
    }

    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public AdRequestCallback getAlignment() { return alignment; }
    public int getDelay() { return delay; }
}
