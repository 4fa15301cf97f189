package adservices;

import ads.bridge.ErrorState;

import adutil.AdUtil;

/**
 * Stand-in for the ad SDK's services singleton: its utilities and its crash-reporting state.
 */
public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtil util = new AdUtil();
    public final ErrorState errorState = new ErrorState();
}
