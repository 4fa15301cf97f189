package ads.bridge;

import android.os.RemoteException;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the loader builder, as AdLoader.Builder. */
public final class mm {
    private final po listeners = new po();

    public void H1(s00 nativeAdListener) throws RemoteException {
        listeners.nativeListener = nativeAdListener.listener;
    }

    public void V2(yk adListener) throws RemoteException {
        listeners.adListener = adListener.listener;
    }

    /** Options change nothing when no ad fills. */
    public void X2(sr options) throws RemoteException {
    }

    public oo b() throws RemoteException {
        return new oo(listeners);
    }
}
