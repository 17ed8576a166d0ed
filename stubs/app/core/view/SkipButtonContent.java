// Stand-in for the video player library's skip button content.
package app.core.view;

import java.io.File;

public class SkipButtonContent {
    final boolean closeable;
    final boolean skippable;

    public SkipButtonContent(File image, int position, int alignment, boolean closeable, boolean skippable) {
        this.closeable = closeable;
        this.skippable = skippable;
    }
}
