// Stand-in for the video player library's end card content (the page shown after the video).
package app.core.view;

public class EndCardContent {
    final String url;

    public EndCardContent(String url, String title, int alignment, int delay) {
        this.url = url;
    }
}
