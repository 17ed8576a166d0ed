package a.b.a.b;

import a.b.b.b.i;

/**
 * Stand-in for the ad SDK's banner listener. The banner stand-in raises a() on a load and b(error)
 * on a failed load; the other events (info callbacks, a(error)) belong to a live banner.
 */
public interface a_2 {
    void a();

    void b(i error);

    void a(i error);

    void a(a.b.b.b.a_2 info);

    void b(a.b.b.b.a_2 info);

    void c(a.b.b.b.a_2 info);
}
