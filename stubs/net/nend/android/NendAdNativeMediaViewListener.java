package net.nend.android;

/**
 * Stand-in for the 6009 ad network SDK's media view listener (an ad SDK).
 */
public interface NendAdNativeMediaViewListener {
    void onStartPlay(NendAdNativeMediaView nendAdNativeMediaView);

    void onStopPlay(NendAdNativeMediaView nendAdNativeMediaView);

    void onCompletePlay(NendAdNativeMediaView nendAdNativeMediaView);

    void onOpenFullScreen(NendAdNativeMediaView nendAdNativeMediaView);

    void onCloseFullScreen(NendAdNativeMediaView nendAdNativeMediaView);

    void onError(int errorCode, String errorMessage);
}
