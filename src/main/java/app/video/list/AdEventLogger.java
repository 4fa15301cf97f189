package app.video.list;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Callback for ad events; only load errors and impressions are logged, and every other event is
 * ignored.
 */
public class AdEventLogger extends t2.b_2 {

    public AdEventLogger(VideoAllFragment nativeAdFragment) {
    }

@Override
public void b() {

        }

@Override
public void c(@NonNull t2.k_2 adError) {

       Log.e("aaaaa", "error: ");
        }

@Override
public void d() {
        Log.e("urvaaa", "onAdImpression: ");
        // Code to be executed when an impression is recorded
        // for an ad.
        }

@Override
public void k0() {

        }

            }
