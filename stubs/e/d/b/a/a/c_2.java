package e.d.b.a.a;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: an ad listener. u(errorCode) reports an ad that did not load, s() an ad that was closed;
 * E() and G() are the other ad events. Each does nothing unless overridden.
 */
public abstract class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void u(int errorCode) {
    }

    public void E() {
    }

    public void G() {
    }

    public void s() {
    }
}
