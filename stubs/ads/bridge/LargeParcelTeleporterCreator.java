package ads.bridge;

import android.content.Context;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import adutil.AdLog;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/*
 * Stand-ins for the parcel creator of LargeParcelTeleporter, and for the ad SDK's crash reporter
 * that LargeParcelTeleporter reports a failed pipe to.
 */

/** Reads the pipe's read end (field 2) back into a teleporter. */
class LargeParcelTeleporterCreator implements Parcelable.Creator<LargeParcelTeleporter> {

    @Override
    public LargeParcelTeleporter createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor pipe = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header == 2) {
                pipe = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LargeParcelTeleporter(pipe);
    }

    @Override
    public LargeParcelTeleporter[] newArray(int size) {
        return new LargeParcelTeleporter[size];
    }
}

/** Reports an error with the place it happened; the ad SDK's server is not rebuilt, so to the log. */
class ErrorReporter {

    static ErrorReporter forState(Context context, Object config) {
        return new ErrorReporter();
    }

    void report(Throwable error, String where) {
        AdLog.error(where, error);
    }
}
