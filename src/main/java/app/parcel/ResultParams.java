/*
 * Immutable result holding an enabled flag, a label and a mode, written to a SafeParcel block as
 * fields 1 to 3 and read back by ResultParamsCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import modes.ModeConverter;

public final class ResultParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParams> CREATOR = new ResultParamsCreator();
    public final boolean enabled;
    public final String label;
    public final int mode;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        boolean enabledValue = this.enabled;
        // Header for field 1, followed by the flag written as the int 0 or 1, which the creator
        // reads back with readBoolean.
        parcel.writeInt(262145);
        parcel.writeInt(enabledValue ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        int modeValue = this.mode;
        parcel.writeInt(262147);
        parcel.writeInt(modeValue);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public ResultParams(boolean enabled, String label, int modeValue) {
        this.enabled = enabled;
        this.label = label;
        // The stored mode is ModeConverter.convert of the argument minus one, and the creator
        // passes the raw parcelled int through here as well.
        this.mode = ModeConverter.convert(modeValue) - 1;
    }
}
