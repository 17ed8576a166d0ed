// Stand-in for the video player library's view settings: what the ad view is told to show.
package app.core.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdViewSettings {
    public enum ViewType { REWARD, INTERSTITIAL, NATIVE_AD, NATIVE_AD_FLEX }
    public enum ContentType { MOVIE, HTML }
    public enum UrlType { URL }

    ViewType viewType = ViewType.REWARD;
    ContentType contentType = ContentType.MOVIE;
    boolean fullWidth;
    int offsetX;
    int offsetY;
    File movieFile;
    String url;
    final List<Object> contents = new ArrayList<>();

    public void setViewType(ViewType viewType) { this.viewType = viewType; }
    public void setContentType(ContentType contentType) { this.contentType = contentType; }
    public void setFullWidth(boolean fullWidth) { this.fullWidth = fullWidth; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public void setMovieFile(File movieFile) { this.movieFile = movieFile; }
    /** The page a click opens. */
    public void setUrl(String url) { this.url = url; }
    /** An HTML page, skip button, end card or privacy card to show with the ad. */
    public void setContent(Object content) { contents.add(content); }
}
