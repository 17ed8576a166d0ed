package app.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The privacy notice page that the ad links to, and whether it is shown.
 */
public class AdPrivacyCard implements Serializable {
    private final String url;
    private final boolean enabled;

    AdPrivacyCard(JSONObject json) {
        this.url = AdContent.optUrl(json, "url");
        this.enabled = json.optBoolean("enabled", true);
    }

    public String getUrl() { return url; }
    public boolean isEnabled() { return enabled; }
}
