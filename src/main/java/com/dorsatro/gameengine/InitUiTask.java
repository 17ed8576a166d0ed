package com.dorsatro.gameengine;

import com.dorsatro.secretmessage.SmartApplication;
import com.mintegral.msdk.out.SdkInit;

/**
 * Posted once by init: starts the ad SDK with the app's id and key on the UI thread.
 */
class InitUiTask implements Runnable {
    final MintegralAdManager owner;
    final String appId;
    final String appKey;

    InitUiTask(MintegralAdManager owner, String appId, String appKey) {
        this.owner = owner;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        SdkInit.init(SmartApplication.getInstance(), appId, appKey);
    }
}
