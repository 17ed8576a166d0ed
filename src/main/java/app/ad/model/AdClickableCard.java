package app.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The page that a click on the video opens.
 */
public class AdClickableCard implements Serializable {
    private final String url;

    AdClickableCard(JSONObject json) {
        this.url = AdContent.optUrl(json, "url");
    }

    public String getUrl() { return url; }
}
