package e.d.b.a.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the video options of a native ad request.
 */
public final class s {
    public s(a builder, Object unused) {
    }

    public static final class a {
    }
}
