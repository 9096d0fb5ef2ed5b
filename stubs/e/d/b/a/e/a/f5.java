package e.d.b.a.e.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: wraps the receiver of loaded native ads for the builder.
 */
public final class f5 {
    public final e.d.b.a.a.u.f.a a;

    public f5(e.d.b.a.a.u.f.a a) {
        this.a = a;
    }
}
