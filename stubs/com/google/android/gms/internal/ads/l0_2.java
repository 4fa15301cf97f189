package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Open Measurement SDK's Owner (obfuscated name): who reports an ad's events.
 */
public enum l0_2 {
    NONE
}
