package com.google.android.gms.ads;

/** Stand-in for the ad SDK's MediaContent (see MobileAds): a native ad's media; none loads here. */
public interface MediaContent {
}
