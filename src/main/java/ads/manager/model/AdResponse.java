package ads.manager.model;

import app.ad.model.AdContent;
import com.glossomads.common.AdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer: a status (empty when all is well, else the server's message) and the
 * ads for the requested spot.
 */
public class AdResponse {
    private final String status;
    private final List<AdContent> ads = new ArrayList<>();

    public AdResponse(String body) throws AdException, JSONException {
        // A null or blank body (as a transport error leaves) reads as status "" with no ads.
        JSONObject json = new JSONObject(body == null || body.trim().isEmpty() ? "{}" : body);
        status = json.optString("status", "");
        JSONArray list = json.optJSONArray("ads");
        for (int i = 0; list != null && i < list.length(); i++) {
            ads.add(new AdContent(list.getJSONObject(i)));
        }
    }

    public String getStatus() { return status; }
    public List<AdContent> getAds() { return ads; }
}
