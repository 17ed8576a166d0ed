package a.b.b.b;

/**
 * Stand-in for the ad SDK's ad info, which its listeners receive with show, click and close
 * events. The callers only pass it on.
 */
public class a_2 {
}
