// Stand-in for the video player library's end card content (the page shown after the video).
package app.core.view;

public class EndCardContent {
    public EndCardContent(String url, String title, int alignment, int delay) {
    }
}
