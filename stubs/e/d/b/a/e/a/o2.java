package e.d.b.a.e.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: wraps the native ad options for the builder.
 */
public final class o2 {
    public final e.d.b.a.a.u.c_2 a;

    public o2(e.d.b.a.a.u.c_2 a) {
        this.a = a;
    }
}
