package jp.fluct.fluctsdk;

/**
 * Stand-in for the video ad SDK's load options and their builder, under the scrambled names the
 * code uses: four switches, set on the builder a_2 and fixed by its a().
 */
public class i {
    final boolean a;
    final boolean b;
    final boolean c;
    final boolean d;

    i(boolean a, boolean b, boolean c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public static class a_2 {
        private boolean a;
        private boolean b;
        private boolean c;
        private boolean d;

        public void a(boolean value) {
            a = value;
        }

        public void b(boolean value) {
            b = value;
        }

        public void c(boolean value) {
            c = value;
        }

        public void d(boolean value) {
            d = value;
        }

        public i a() {
            return new i(a, b, c, d);
        }
    }
}
