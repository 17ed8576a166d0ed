// Stand-in for the video player library's privacy card content (icon and page).
package app.core.view;

import android.graphics.Bitmap;

public class PrivacyCardContent {
    final String url;

    public PrivacyCardContent(String url, Bitmap icon, int position) {
        this.url = url;
    }
}
