package app.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A play point of the video: once playback reaches offset (ms), url is reported as the played
 * point.
 */
public class AdFileLoader implements Serializable {
    private final int offset;
    private final String url;

    AdFileLoader(JSONObject json) {
        this.offset = json.optInt("offset", -1);
        this.url = json.isNull("url") ? null : json.optString("url");
    }

    public int getOffset() { return offset; }
    public String getUrl() { return url; }
}
