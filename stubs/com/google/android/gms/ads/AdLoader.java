package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.bridge.fo;
import ads.bridge.gl;
import ads.bridge.go;
import ads.bridge.oo;
import ads.bridge.po;

/**
 * Stand-in for the ad SDK's native-ad AdLoader (see MobileAds). Its fields and constructor are
 * the loader internals that some screens build by hand (ads.bridge.*); the Builder makes the same
 * loader (oo), so either way a load ends in the ad listener's no fill.
 */
public class AdLoader {
    public final gl a;
    public final Context b;
    public final oo c;

    public AdLoader(Context context, oo loader, gl requestMapper) {
        this.b = context;
        this.c = loader;
        this.a = requestMapper;
    }

    public void loadAd(AdRequest request) {
        try {
            c.g0(a.a(b, new go(new fo())));
        } catch (RemoteException e) {
            // the stand-in's loader throws none
        }
    }

    public static class Builder {
        private final Context context;
        private final po listeners = new po();

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            listeners.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            listeners.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, new oo(listeners), gl.a);
        }
    }
}
