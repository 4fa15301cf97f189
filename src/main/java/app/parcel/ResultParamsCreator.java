/*
 * Reads a ResultParams back from a SafeParcel block. Fields 1, 2 and 3 fill enabled, label and
 * mode, unknown ids are skipped, and the block must end exactly where its header said.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParamsCreator implements Parcelable.Creator<ResultParams> {
    @Override // android.os.Parcelable.Creator
    public final ResultParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults hold for fields that are not present; a null label is left out of the
        // block when written, so it comes back as null.
        String label = null;
        boolean enabled = false;
        int mode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1: {
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // mode goes through the ResultParams constructor's conversion rather than straight into
        // the field.
        return new ResultParams(enabled, label, mode);
    }

    @Override // android.os.Parcelable.Creator
    public final ResultParams[] newArray(int size) {
        return new ResultParams[size];
    }
}
