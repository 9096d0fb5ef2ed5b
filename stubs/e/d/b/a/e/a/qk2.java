package e.d.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the loaded interstitial; X() tells whether it is loaded, which it never is.
 */
public class qk2 {
    public boolean X() throws RemoteException {
        return false;
    }
}
