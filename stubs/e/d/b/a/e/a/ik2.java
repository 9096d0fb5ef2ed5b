package e.d.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the native ad loader's builder. G4 sets who receives ads, J2 the options, u1 the
 * listener; A2 gives the finished set-up to the loader.
 */
public final class ik2 {
    public final String adUnitId;
    public f5 adReceiver;
    public o2 options;
    public zi2 listener;

    public ik2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void G4(f5 adReceiver) throws RemoteException {
        this.adReceiver = adReceiver;
    }

    public void J2(o2 options) throws RemoteException {
        this.options = options;
    }

    public void u1(zi2 listener) throws RemoteException {
        this.listener = listener;
    }

    public ik2 A2() throws RemoteException {
        return this;
    }
}
