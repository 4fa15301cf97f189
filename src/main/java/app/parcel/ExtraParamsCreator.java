/*
 * Rebuilds an ExtraParams from a SafeParcel block by reading tagged fields until the block's end,
 * in whatever order they were written.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtraParamsCreator implements Parcelable.Creator<ExtraParams> {
    @Override // android.os.Parcelable.Creator
    public final ExtraParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: false, null, null and false.
        boolean verbose = false;
        String token = null;
        IBinder remoteAnswer = null;
        boolean finish = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; the full
            // header is still passed to the read calls.
            switch ((char) header) {
                case 1: {
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    remoteAnswer = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 3: {
                    verbose = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    finish = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    // Unknown ids are skipped over, so a block carrying extra fields is still
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExtraParams(token, remoteAnswer, verbose, finish);
    }

    @Override // android.os.Parcelable.Creator
    public final ExtraParams[] newArray(int size) {
        return new ExtraParams[size];
    }
}
