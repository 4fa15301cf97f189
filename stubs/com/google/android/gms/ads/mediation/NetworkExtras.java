package com.google.android.gms.ads.mediation;

/**
 * Stand-in for Google Mobile Ads' NetworkExtras: the marker of a mediation network's extras.
 */
public interface NetworkExtras {
}
