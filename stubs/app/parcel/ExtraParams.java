package app.parcel;

import android.os.IBinder;

/**
 * Stand-in for Play services basement's certificate query parcel, the object that
 * ExtraParamsCreator reads: a caller token, the binder to answer on and two flags.
 */
public final class ExtraParams {
    public final String token;
    public final IBinder remoteAnswer;
    public final boolean verbose;
    public final boolean finish;

    public ExtraParams(String token, IBinder remoteAnswer, boolean verbose, boolean finish) {
        this.token = token;
        this.remoteAnswer = remoteAnswer;
        this.verbose = verbose;
        this.finish = finish;
    }
}
