package e.d.b.a.e.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: its shared instance j, whose b is the client factory.
 */
public final class ak2 {
    public static final ak2 j = new ak2();
    public final pj2 b = new pj2();
}
