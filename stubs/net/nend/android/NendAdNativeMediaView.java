package net.nend.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the 6009 ad network SDK's media view (an ad SDK): plays its video while on screen,
 * from the start each time it is put on screen, and tells the listener start, stop and completion;
 * a video that was deactivated is an error.
 */
public class NendAdNativeMediaView extends FrameLayout {
    public static final int ERROR_INACTIVE = 1;

    private NendAdNativeVideo media;
    private NendAdNativeMediaViewListener listener;
    private boolean playing;
    private final Runnable complete = () -> {
        playing = false;
        if (listener != null) {
            listener.onCompletePlay(this);
        }
    };

    public NendAdNativeMediaView(Context context) {
        super(context);
    }

    public void setMedia(NendAdNativeVideo media) {
        this.media = media;
    }

    public void setMediaViewListener(NendAdNativeMediaViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (media == null || listener == null) {
            return;
        }
        if (!media.isActive()) {
            listener.onError(ERROR_INACTIVE, "video is deactivated");
            return;
        }
        playing = true;
        listener.onStartPlay(this);
        postDelayed(complete, media.getDurationMillis());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(complete);
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onStopPlay(this);
            }
        }
        super.onDetachedFromWindow();
    }
}
