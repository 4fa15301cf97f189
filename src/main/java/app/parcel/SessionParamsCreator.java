/*
 * Rebuilds a SessionParams from the SafeParcel block written by SessionParams.writeToParcel,
 * matching its field ids 1 to 5 to account, forceRefresh, useCache, the context binder and silent.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionParamsCreator implements Parcelable.Creator<SessionParams> {
    @Override // android.os.Parcelable.Creator
    public final SessionParams createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's block. Fields are read until that
        // point, in any order.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field not found keeps its default here: a null account and binder, and false for
        // each flag.
        String account = null;
        IBinder remoteContext = null;
        boolean forceRefresh = false;
        boolean useCache = false;
        boolean silent = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits, the field id; the whole header still goes
            // to the read calls.
            switch ((char) header) {
                case 1: {
                    account = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    forceRefresh = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    useCache = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    remoteContext = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 5: {
                    silent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    // Ids this reader does not know are skipped, so a writer with more fields can
                    // still be parsed.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // ensureAtEnd checks that the position ended exactly at the block's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The binder is passed on raw, and the SessionParams constructor unwraps it into the
        // Context.
        return new SessionParams(account, forceRefresh, useCache, remoteContext, silent);
    }

    @Override // android.os.Parcelable.Creator
    public final SessionParams[] newArray(int size) {
        return new SessionParams[size];
    }
}
