package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdRequest (see MobileAds): nothing in it changes the answer, no fill. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
