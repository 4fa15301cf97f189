package ads.bridge;

import android.os.RemoteException;

import wrapper.WrapperFactory;

/**
 * Stand-in for the ad SDK's native-ad-view delegate: takes the media view's scale type,
 * wrapped as a binder.
 */
public interface NativeAdDelegate {

    void setMediaViewImageScaleType(WrapperFactory scaleType) throws RemoteException;
}
