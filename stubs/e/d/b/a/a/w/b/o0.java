package e.d.b.a.a.w.b;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: its argument check.
 */
public final class o0 {
    public static <T> T g(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
