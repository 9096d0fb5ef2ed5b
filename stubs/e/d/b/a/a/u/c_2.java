package e.d.b.a.a.u;

import e.d.b.a.a.s;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: native ad options, built by c_2.a with the video options d.
 */
public final class c_2 {
    public final s videoOptions;

    public c_2(s videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static final class a {
        public s d;

        public c_2 a() {
            return new c_2(d);
        }
    }
}
