package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcodec.ParcelReader;

public final class ResultParamsCreator implements Parcelable.Creator<ResultParams> {
    @Override // android.os.Parcelable.Creator
    public final ResultParams createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String label = null;
        boolean enabled = false;
        int mode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits choose the field: 1 is enabled, 2 is label, 3 is mode.
            switch ((char) header) {
                case 1: {
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    label = ParcelReader.readString(parcel, header);
                    break;
                }
                case 3: {
                    // The raw parcel int goes into the constructor, which passes it through
                    // ModeConverter again.
                    mode = ParcelReader.readInt(parcel, header);
                    break;
                }
                // Unrecognised field ids are skipped, so newer writers remain readable.
                default: {
                    ParcelReader.skipField(parcel, header);
                }
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new ResultParams(enabled, label, mode);
    }

    @Override // android.os.Parcelable.Creator
    public final ResultParams[] newArray(int size) {
        return new ResultParams[size];
    }
}
