package ads.bridge;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the loader. A load ends in no fill, told to its ad listener. */
public final class oo {
    private final po listeners;

    public oo(po listeners) {
        this.listeners = listeners;
    }

    public void g0(go request) throws RemoteException {
        if (listeners.adListener != null) {
            LoadAdError.postNoFill(listeners.adListener::onAdFailedToLoad);
        }
    }
}
