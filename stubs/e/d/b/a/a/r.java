package e.d.b.a.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the video controller of a native ad. Field b, read under lock a, is the ad's video;
 * it is null when the ad has none.
 */
public final class r {
    public final Object a = new Object();
    public Object b;
    public a callbacks;

    public void a(a callbacks) {
        synchronized (a) {
            this.callbacks = callbacks;
        }
    }

    public abstract static class a {
        public abstract void a();
    }
}
