package com.dorsatro.gameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads and decodes an image from its URL on a background thread, then posts the icon task to
 * the UI thread with the bitmap. A URL that cannot be read or decoded leaves the bitmap null.
 */
class ImageLoadTask {
    final NativeIconLoadTask iconTask;

    ImageLoadTask(NativeIconLoadTask iconTask) {
        this.iconTask = iconTask;
    }

    void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                iconTask.bitmap = load(url);
                new Handler(Looper.getMainLooper()).post(iconTask);
            }
        }).start();
    }

    private static Bitmap load(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
