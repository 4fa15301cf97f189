package parcelcodec;

import android.os.Parcelable;

/**
 * Stand-in for Play services' AbstractSafeParcelable: a Parcelable with no special contents.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
