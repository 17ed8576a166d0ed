/*
 * Calls NativeAdHolder.buildView; the holder's constructor posts this task to the activity's UI
 * thread.
 */
package com.dorsatro.gameengine;

class NativeBuildTask implements Runnable {
    final AdManager3.NativeAdHolder holder;
    final AdManager3 owner;

    NativeBuildTask(AdManager3.NativeAdHolder holder, AdManager3 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.buildView();
    }
}
