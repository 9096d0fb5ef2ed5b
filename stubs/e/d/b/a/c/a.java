package e.d.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: a wrapper around a binder; a_2.L0 wraps one (null stays null).
 */
public interface a extends IInterface {
    abstract class a_2 {
        public static a L0(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
