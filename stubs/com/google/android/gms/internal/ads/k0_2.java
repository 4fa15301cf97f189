package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Open Measurement SDK's ImpressionType (obfuscated name).
 */
public enum k0_2 {
}
