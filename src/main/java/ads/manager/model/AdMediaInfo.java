package ads.manager.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The media (the app's placement) that the ad was served for.
 */
public class AdMediaInfo implements Serializable {
    private final String mediaId;

    public AdMediaInfo(JSONObject json) {
        this.mediaId = json.optString("media_id", "");
    }

    public String getMediaId() { return mediaId; }
}
