package com.dorsatro.gameengine;

import com.dorsatro.secretmessage.SmartApplication;

/**
 * Posted only after show() found a ready video and took the session lock.
 */
class RewardedVideoShowRunnable implements Runnable {
    final AdManager2.RewardedVideoAd2 holder;

    RewardedVideoShowRunnable(AdManager2.RewardedVideoAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.rewardedAd.b(SmartApplication.getInstance().getActivity());
    }
}
