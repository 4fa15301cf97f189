package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelcodec.ParcelWriter;
import parcelcodec.ParcelableBase;

import wrapper.ObjectWrapper;
import wrapper.WrapperFactory;

public final class SessionParams extends ParcelableBase {
    public static final Parcelable.Creator<SessionParams> CREATOR = new SessionParamsCreator();
    public final String account;
    public final Context context;
    public final boolean forceRefresh;
    public final boolean silent;
    public final boolean useCache;

    @Override // parcelcodec.ParcelableBase, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The low 16 bits of each field header are the field id the creator switches on. The fixed
        // word 20293 opens the block, and finishHeader closes it with the same start position.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.account, false);
        boolean refresh = this.forceRefresh;
        // 262146 = 4·65536 + 2: field id 2 in the low half, with 4 in the high half matching the
        // four-byte int written next.
        parcel.writeInt(262146);
        parcel.writeInt(refresh ? 1 : 0);
        boolean cache = this.useCache;
        parcel.writeInt(262147);
        parcel.writeInt(cache ? 1 : 0);
        // The context travels as a binder wrapper, and the constructor unwraps it again on the
        // reading side.
        ParcelWriter.writeBinder(parcel, 4, new ObjectWrapper<>(this.context), false);
        boolean quiet = this.silent;
        parcel.writeInt(262149);
        parcel.writeInt(quiet ? 1 : 0);
        ParcelWriter.finishHeader(parcel, headerStart);
    }

    /**
     * Takes the binder form of the context so the creator can pass the field it read straight in.
     */
    public SessionParams(String account, boolean forceRefresh, boolean useCache, IBinder remoteContext, boolean silent) {
        this.account = account;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.context = (Context) ObjectWrapper.unwrap(WrapperFactory.Stub.asInterface(remoteContext));
        this.silent = silent;
    }
}
