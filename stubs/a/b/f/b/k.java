package a.b.f.b;

import a.b.b.b.a_2;
import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's rewarded video listener. The rewarded video stand-in raises
 * onRewardedVideoAdLoaded() or a(error) for a load, and for a show e(info) when it starts and
 * a(info) when it closes, or a(error, info) when there is no ad to play.
 */
public interface k {
    void onRewardedVideoAdLoaded();

    void a(i error);

    void e(a_2 info);

    void a(a_2 info);

    void a(i error, a_2 info);

    void b(a_2 info);

    void c(a_2 info);

    void d(a_2 info);
}
