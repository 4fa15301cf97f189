package com.google.android.gms.ads;

/** Stand-in for the ad SDK's VideoOptions (see MobileAds): no video ad plays here. */
public final class VideoOptions {
}
