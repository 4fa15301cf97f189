/*
 * Parcels a parcelable as a pipe descriptor written under field 2 of a safe-parcel object. The
 * first writeToParcel on an instance without a pipe marshals the parcelable, hands the bytes to a
 * PipeWriter on the worker executor, and keeps the read end in pipe, so later writes reuse that
 * descriptor. The constructor that takes a descriptor starts with pipe set, so nothing is
 * marshalled for it.
 */
package ads.bridge;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import adservices.AdServices;
import adtasks.PipeWriter;
import adutil.AdLog;

import java.io.IOException;

public final class LargeParcelTeleporter extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new LargeParcelTeleporterCreator();
    public ParcelFileDescriptor pipe;
    public Parcelable parcelable;
    public boolean ready;
    
    public LargeParcelTeleporter(ParcelFileDescriptor pipe) {
        this.pipe = pipe;
        this.parcelable = null;
        this.ready = true;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null pipe requires parcelable to be set. It is written into a temporary Parcel, and
        // the finally block recycles that Parcel even if writeToParcel throws.
        if (this.pipe == null) {
            final Parcel obtain = Parcel.obtain();
            byte[] marshall;
            try {
                this.parcelable.writeToParcel(obtain, 0);
                marshall = obtain.marshall();
            }
            finally {
                obtain.recycle();
            }
            // The marshalled bytes are written to a pipe in the background; only the read end is parcelled.
            ParcelFileDescriptor parcelFileDescriptor = null;
            ParcelFileDescriptor.AutoCloseOutputStream stream = null;
            try {
                final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                stream = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
                ListeningExecutor executor = AdExecutors.WORKER;
                ((DelegatingExecutor) executor).delegate.execute(new PipeWriter(stream, marshall));
                parcelFileDescriptor = pipe[0];
            }
            catch (IOException ex) {
                AdLog.error("Error transporting the ad response", ex);
                ErrorState state = AdServices.instance.errorState;
                ErrorReporter.forState(state.context, state.config).report(ex, "LargeParcelTeleporter.pipeData.2");
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException ex2) {
                    }
                }
            }
            this.pipe = parcelFileDescriptor;
        }
        final int i = SafeParcelWriter.beginObjectHeader(dest);
        // Only the descriptor is written here. The marshalled bytes never enter dest.
        SafeParcelWriter.writeParcelable(dest, 2, this.pipe, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }
}
