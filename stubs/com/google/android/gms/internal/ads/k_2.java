package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's ad request message (obfuscated name), which a request proto carries.
 */
public class k_2 {
}
