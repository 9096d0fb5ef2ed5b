package e.d.b.a.e.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the client factory handed to the ad loader's builder.
 */
public final class pj2 {
}
