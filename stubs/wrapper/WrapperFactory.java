package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' IObjectWrapper: the binder interface of an ObjectWrapper.
 */
public interface WrapperFactory extends IInterface {

    abstract class Stub extends Binder implements WrapperFactory {

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The wrapper behind a binder of this process, null for none. */
        public static WrapperFactory asInterface(IBinder binder) {
            return binder instanceof WrapperFactory ? (WrapperFactory) binder : null;
        }
    }
}
