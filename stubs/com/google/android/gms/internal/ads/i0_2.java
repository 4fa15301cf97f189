package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Open Measurement SDK's CreativeType (obfuscated name).
 */
public enum i0_2 {
}
