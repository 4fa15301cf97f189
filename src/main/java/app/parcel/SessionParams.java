/*
 * Immutable session request holding an account name, three flags and a Context, parcelled as
 * SafeParcel fields 1 to 5 and rebuilt by SessionParamsCreator. A Context cannot be written to a
 * parcel directly, so writeToParcel wraps it in an ObjectWrapper binder as field 4, and the
 * constructor unwraps that binder back into a Context.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionParams> CREATOR = new SessionParamsCreator();
    public final String account;
    public final Context context;
    public final boolean forceRefresh;
    public final boolean silent;
    public final boolean useCache;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The low 16 bits of each field header are the field id the creator switches on. The object
        // header (id 20293) opens the block, and finishObjectHeader closes it with the same start
        // position.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With the false flag a null account is left out of the block, and the creator's null
        // default takes its place.
        SafeParcelWriter.writeString(parcel, 1, this.account, false);
        boolean refresh = this.forceRefresh;
        // Field 2 header followed by forceRefresh as 0 or 1; fields 3 and 5 below follow the same
        // pattern.
        parcel.writeInt(262146);
        parcel.writeInt(refresh ? 1 : 0);
        boolean cache = this.useCache;
        parcel.writeInt(262147);
        parcel.writeInt(cache ? 1 : 0);
        SafeParcelWriter.writeIBinder(parcel, 4, ObjectWrapper.wrap(this.context).asBinder(), false);
        boolean quiet = this.silent;
        parcel.writeInt(262149);
        parcel.writeInt(quiet ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public SessionParams(String account, boolean forceRefresh, boolean useCache, IBinder remoteContext, boolean silent) {
        this.account = account;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        // asInterface turns the raw binder into an IObjectWrapper, and unwrap returns the object
        // it holds, cast to Context.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(remoteContext));
        this.silent = silent;
    }
}
