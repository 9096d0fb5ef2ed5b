package e.d.b.a.e.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: wraps the ad listener for the builder.
 */
public final class zi2 {
    public final e.d.b.a.a.c_2 a;

    public zi2(e.d.b.a.a.c_2 a) {
        this.a = a;
    }
}
