/*
 * Parses one server ad object into an immutable value. The id and media_url are required, and the
 * format must name an AdFormat. The nested skip, end card, media, play point, clickable card and
 * privacy card objects become their own model classes. Parse problems surface as AdException, or
 * as the JSONException of a wrongly typed nested value.
 */
package app.ad.model;

import ads.manager.model.AdMediaInfo;
import com.glossomads.common.AdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the server describes it (one entry of the response's "ads"): what to play, how to
 * show it and where to report its events. Missing optional parts keep their defaults.
 */
public class AdContent implements Serializable {
    private final String id;
    private final String zoneId;
    private final String campaignId;
    private final String videoId;
    private final AdFormat format;
    // render type 1: video; content type 2: HTML page; storage type 1: video played from the cache
    private final int renderType;
    private final int contentType;
    private final int storageType;
    private final String mediaUrl;
    private final String referrer;
    private final boolean rewarded;
    private final String trackingUrl;
    private final String startUrl;
    private final String pauseUrl;
    private final String resumeUrl;
    private final String finishUrl;
    private final String errorUrl;
    private final String clickUrl;
    private final String pointUrl;
    private final int skipMode;
    private final int skipDelay;
    private final String skipButtonImageName;
    private final AdSkipButton skipSetting;
    private final boolean hasSkipButton;
    private final AdMediaInfo mediaInfo;
    private final List<AdFileLoader> playPoints = new ArrayList<>();
    private final AdClickableCard clickableCard;
    private final AdEndCard endCard;
    private final AdPrivacyCard privacyCard;

    public AdContent(JSONObject json) throws AdException, JSONException {
        id = json.optString("id", "");
        mediaUrl = optUrl(json, "media_url");
        // Both are checked before anything else, so an ad missing them fails with this message
        // even if its format is also bad.
        if (id.isEmpty() || mediaUrl == null) {
            throw new AdException("ad without id or media_url");
        }
        // The try covers every enum lookup: an unknown format, skip position or alignment, or end
        // card alignment throws IllegalArgumentException, which becomes AdException. A missing
        // format key instead throws JSONException from getString, which passes through unchanged.
        try {
            format = AdFormat.valueOf(json.getString("format"));
            JSONObject skip = json.optJSONObject("skip");
            // With no skip object the settings are built from an empty one, so skipSetting is
            // never null and isSkippable defaults to false.
            skipSetting = new AdSkipButton(skip != null ? skip : new JSONObject());
            // Only a skip object that names an image makes getSkipButton return the settings.
            hasSkipButton = skip != null && skip.has("image");
            skipMode = skip != null ? skip.optInt("mode", 0) : 0;
            skipDelay = skip != null ? skip.optInt("delay", 0) : 0;
            skipButtonImageName = skip != null ? skip.optString("image", "") : "";
            endCard = json.has("end_card") ? new AdEndCard(json.getJSONObject("end_card")) : null;
        } catch (IllegalArgumentException e) {
            throw new AdException("unknown value: " + e.getMessage());
        }
        zoneId = json.optString("zone_id", "");
        campaignId = json.optString("campaign_id", "");
        videoId = json.optString("video_id", "");
        // Each type defaults to 1 when absent, so an ad without storage_type counts as
        // cache-played: AdRepository caches its media and canShow waits for the cache.
        renderType = json.optInt("render_type", 1);
        contentType = json.optInt("content_type", 1);
        storageType = json.optInt("storage_type", 1);
        referrer = json.optString("referrer", "");
        rewarded = json.optBoolean("rewarded", false);
        trackingUrl = optUrl(json, "tracking_url");
        startUrl = optUrl(json, "start_url");
        pauseUrl = optUrl(json, "pause_url");
        resumeUrl = optUrl(json, "resume_url");
        finishUrl = optUrl(json, "finish_url");
        errorUrl = optUrl(json, "error_url");
        clickUrl = optUrl(json, "click_url");
        pointUrl = optUrl(json, "point_url");
        // These optional parts stay null when absent; getJSONObject throws JSONException if the
        // key holds something other than an object, such as a string.
        mediaInfo = json.has("media") ? new AdMediaInfo(json.getJSONObject("media")) : null;
        JSONArray points = json.optJSONArray("play_points");
        // Each entry must be an object; a play_points key that is absent or not an array leaves
        // the list empty.
        for (int i = 0; points != null && i < points.length(); i++) {
            playPoints.add(new AdFileLoader(points.getJSONObject(i)));
        }
        clickableCard = json.has("clickable_card") ? new AdClickableCard(json.getJSONObject("clickable_card")) : null;
        privacyCard = json.has("privacy_card") ? new AdPrivacyCard(json.getJSONObject("privacy_card")) : null;
    }

    /**
     * Null when the key is missing or holds JSON null, since isNull is true for both; any other
     * value comes back as its string form, so 5 gives "5".
     */
    static String optUrl(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getId() { return id; }
    public String getZoneId() { return zoneId; }
    public String getCampaignId() { return campaignId; }
    public String getVideoId() { return videoId; }
    public AdFormat getFormat() { return format; }
    public int getRenderType() { return renderType; }
    public int getContentType() { return contentType; }
    public int getStorageType() { return storageType; }
    public String getMediaUrl() { return mediaUrl; }
    public String getReferrer() { return referrer; }
    public boolean isRewarded() { return rewarded; }
    public String getTrackingUrl() { return trackingUrl; }
    public String getStartUrl() { return startUrl; }
    public String getPauseUrl() { return pauseUrl; }
    public String getResumeUrl() { return resumeUrl; }
    public String getFinishUrl() { return finishUrl; }
    public String getErrorUrl() { return errorUrl; }
    public String getClickUrl() { return clickUrl; }
    public String getPointUrl() { return pointUrl; }
    public int getSkipMode() { return skipMode; }
    public int getSkipDelay() { return skipDelay; }
    public String getSkipButtonImageName() { return skipButtonImageName; }
    public AdSkipButton getSkipSetting() { return skipSetting; }
    /** The skip settings when the ad draws a skip button (it names an image), else null. */
    public AdSkipButton getSkipButton() { return hasSkipButton ? skipSetting : null; }
    /**
     * Always answerable, because skipSetting is never null.
     */
    public boolean isSkippable() { return skipSetting.isSkippable(); }
    public AdMediaInfo getMediaInfo() { return mediaInfo; }
    public List<AdFileLoader> getPlayPoints() { return playPoints; }
    public AdClickableCard getClickableCard() { return clickableCard; }
    public AdEndCard getEndCard() { return endCard; }
    public AdPrivacyCard getPrivacyCard() { return privacyCard; }
}
