package com.dorsatro.gameengine;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Posted by ImageLoadTask once the icon is read: sets it on the native ad's icon view. Without a
 * bitmap the view stays empty.
 */
class NativeIconLoadTask implements Runnable {
    final MintegralAdManager.NativeAd holder;
    final ImageView imageView;
    Bitmap bitmap;

    NativeIconLoadTask(MintegralAdManager.NativeAd holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
