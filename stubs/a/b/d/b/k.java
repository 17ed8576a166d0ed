package a.b.d.b;

import a.b.b.b.a_2;
import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's interstitial listener. The interstitial stand-in raises
 * onInterstitialAdLoaded() or b(error) for a load, and for a show b(info) when it starts and
 * a(info) when it closes, or a(error) when there is no ad to show.
 */
public interface k {
    void onInterstitialAdLoaded();

    void b(i error);

    void a(i error);

    void b(a_2 info);

    void a(a_2 info);

    void c(a_2 info);

    void a();

    void b();
}
