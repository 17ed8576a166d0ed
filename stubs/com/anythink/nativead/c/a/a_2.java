package com.anythink.nativead.c.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's native ad data. Its texts and image addresses are plain values made
 * from the unit id (images on this machine's loopback address); it brings no ready views of its
 * own, so the binder builds the icon and main image itself.
 */
public class a_2 {
    private final String unitId;

    public a_2(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "Ad " + unitId;
    }

    public String getDescriptionText() {
        return "Description of ad " + unitId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdFrom() {
        return "Sponsored";
    }

    public String getIconImageUrl() {
        return "http://127.0.0.1/" + unitId + "/icon.png";
    }

    public String getMainImageUrl() {
        return "http://127.0.0.1/" + unitId + "/main.png";
    }

    public String getAdChoiceIconUrl() {
        return "http://127.0.0.1/" + unitId + "/choices.png";
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }
}
