package com.mintegral.msdk.out;

/**
 * Stand-in for the mobile ad SDK's native ad content.
 */
public class Campaign {
    private String iconUrl;
    private String appName;
    private String appDesc;
    private String adCall;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }
}
