package com.mintegral.msdk.out;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mobile ad SDK's native ad handler: it ties each ad view to the campaign shown
 * in it. The code never builds a native ad slot, so no listener is ever set and a load has no
 * one to answer.
 */
public class MtgNativeHandler {
    private final Map<View, Campaign> views = new HashMap<>();

    public void load() {
    }

    public void registerView(View view, Campaign campaign) {
        views.put(view, campaign);
    }

    public void unregisterView(View view, Campaign campaign) {
        views.remove(view, campaign);
    }
}
