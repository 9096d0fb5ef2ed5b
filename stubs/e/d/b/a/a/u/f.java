package e.d.b.a.a.u;

import e.d.b.a.a.r;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: a native ad; c() gives its video controller. f.a receives each loaded ad.
 */
public abstract class f {
    public abstract r c();

    public interface a {
        void c(f ad);
    }
}
