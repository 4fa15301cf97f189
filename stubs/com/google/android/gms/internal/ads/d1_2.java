package com.google.android.gms.internal.ads;

import ads.bridge.ResultFuture;

/**
 * Stand-in for the ad SDK's copy of Guava's immediate failed future (obfuscated name).
 */
public final class d1_2<V> extends ResultFuture<V> {

    public d1_2(Throwable failure) {
        setException(failure);
    }
}
