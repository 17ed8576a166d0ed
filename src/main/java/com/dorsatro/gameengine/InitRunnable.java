package com.dorsatro.gameengine;

import com.dorsatro.secretmessage.SmartApplication;

import a.b.b.b.Sdk;

/**
 * Posted by init(): starts the ad SDK with the game's ids on the UI thread.
 */
class InitRunnable implements Runnable {
    final AdManager2 owner;
    final SmartApplication app;
    final String userId;
    final String serviceId;

    InitRunnable(AdManager2 owner, SmartApplication app, String userId, String serviceId) {
        this.owner = owner;
        this.app = app;
        this.userId = userId;
        this.serviceId = serviceId;
    }

    @Override
    public void run() {
        Sdk.init(app, userId, serviceId);
    }
}
