package a.b.a.b;

import android.content.Context;
import android.widget.FrameLayout;

import a.b.b.b.Sdk;

/**
 * Stand-in for the ad SDK's banner view: a() loads the banner of its unit id and answers the
 * listener.
 */
public class g extends FrameLayout {
    private String unitId;
    private a_2 listener;

    public g(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        Sdk.load(unitId, () -> listener.a(), error -> listener.b(error));
    }
}
