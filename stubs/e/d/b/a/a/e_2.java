package e.d.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: an ad request. Field a holds its parameters, built by e_2.a.
 */
public final class e_2 {
    public final Bundle a = new Bundle();

    public static final class a {
        public e_2 a() {
            return new e_2();
        }
    }
}
