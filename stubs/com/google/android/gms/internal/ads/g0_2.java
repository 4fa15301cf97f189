package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's names of its cache tasks (obfuscated name).
 */
public enum g0_2 {
    GET_CACHE_KEY
}
