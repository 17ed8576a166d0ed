// Stand-in for the video player library's HTML content: a page shown instead of a movie.
package app.core.view;

public class HtmlContent {
    final String url;

    public HtmlContent(String url, String referrer, int skipDelay, boolean skippable, AdViewSettings.UrlType urlType) {
        this.url = url;
    }
}
