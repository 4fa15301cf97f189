package ads.bridge;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the ad SDK's native-ad-view delegate: takes the media view's scale type,
 * wrapped as a binder.
 */
public interface NativeAdDelegate {

    void setMediaViewImageScaleType(IObjectWrapper scaleType) throws RemoteException;
}
