package com.dorsatro.gameengine;

class RewardShowTask2 implements Runnable {
    final AdManager3.RewardedAd holder;

    RewardShowTask2(AdManager3.RewardedAd holder) {
        this.holder = holder;
    }

    /**
     * Posted only after showAd found a ready ad and took the session lock.
     */
    @Override
    public void run() {
        holder.rewardAd.play();
    }
}
