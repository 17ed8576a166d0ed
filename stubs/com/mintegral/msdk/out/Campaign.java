package com.mintegral.msdk.out;

/**
 * Stand-in for the mobile ad SDK's native ad content: plain values made from the unit id, the
 * icon a plain placeholder image shipped beside this class.
 */
public class Campaign {
    private final String unitId;

    public Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getIconUrl() {
        return Campaign.class.getResource("icon.png").toString();
    }

    public String getAppName() {
        return "Ad " + unitId;
    }

    public String getAppDesc() {
        return "Description of ad " + unitId;
    }

    public String getAdCall() {
        return "Install";
    }
}
