package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelcodec.ParcelReader;

public final class SessionParamsCreator implements Parcelable.Creator<SessionParams> {
    @Override // android.os.Parcelable.Creator
    public final SessionParams createFromParcel(Parcel parcel) {
        // readHeader returns the end position of this object's block. Fields are read until that
        // point, in any order.
        int end = ParcelReader.readHeader(parcel);
        String account = null;
        IBinder remoteContext = null;
        // Any field missing from the parcel keeps these defaults: null for references and false
        // for flags.
        boolean forceRefresh = false;
        boolean useCache = false;
        boolean silent = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits, which hold the field id.
            switch ((char) header) {
                case 1: {
                    account = ParcelReader.readString(parcel, header);
                    break;
                }
                case 2: {
                    forceRefresh = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    useCache = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    remoteContext = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 5: {
                    silent = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    // Unknown ids are skipped, so a writer with extra fields still parses.
                    ParcelReader.skipField(parcel, header);
                }
            }
        }
        // checkEnd checks that the position ended exactly at the block's end.
        ParcelReader.checkEnd(parcel, end);
        return new SessionParams(account, forceRefresh, useCache, remoteContext, silent);
    }

    @Override // android.os.Parcelable.Creator
    public final SessionParams[] newArray(int size) {
        return new SessionParams[size];
    }
}
