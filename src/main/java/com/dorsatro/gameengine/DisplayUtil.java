package com.dorsatro.gameengine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.SmartApplication;

public class DisplayUtil {
    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows an ad's container: it is attached to the ads layout on its first show (a view can have
     * only one parent), and later shows just change visibility. Without an ads layout it is made
     * visible but never attached.
     */
    static void showInAdsLayout(View container, FrameLayout.LayoutParams params) {
        FrameLayout layout = SmartApplication.getInstance().getAdsLayout();
        if (layout != null && container.getParent() == null)
            layout.addView(container, params);
        container.setVisibility(View.VISIBLE);
    }
}
