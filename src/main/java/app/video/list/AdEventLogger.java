/*
 * Ad listener built by VideoAllFragment for its native ad request; it only writes error-level log
 * lines, on a failed load and on an impression, and does nothing on close or click.
 */
package app.video.list;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdEventLogger extends AdListener {

    /**
     * The fragment argument is not stored.
     */
    public AdEventLogger(VideoAllFragment nativeAdFragment) {
    }

@Override
public void onAdClosed() {

        }

@Override
public void onAdFailedToLoad(@NonNull LoadAdError adError) {

       Log.e("aaaaa", "error: ");
        }

@Override
public void onAdImpression() {
        Log.e("urvaaa", "onAdImpression: ");
        // Code to be executed when an impression is recorded
        // for an ad.
        }

@Override
public void onAdClicked() {

        }

            }
