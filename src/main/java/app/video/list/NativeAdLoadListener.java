/*
 * Appends each loaded native ad to the shared AppState.adItems, swaps ads into the Integer
 * placeholders of the fragment's videoList, then refreshes the fragment's adapter.
 */
package app.video.list;

import android.util.Log;

import androidx.annotation.NonNull;

import app.prefs.AppState;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final VideoAllFragment fragment;

    public NativeAdLoadListener(VideoAllFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        AppState.adItems.add(nativeAd);
        Log.e("aaaaa", "nativeAd: " + nativeAd);
        int counter = 6;
        for(int i=0;i<fragment.videoList.size();i++){
            // Checks indexes 0, 5, 10 and so on, the slots VideoAllFragment fills with
            // placeholders; each gets adItems.get(0), the first ad cached, not necessarily this
            // one.
            if(counter==6){
                if (fragment.videoList.get(i) instanceof Integer) {
                    fragment.videoList.remove(i);
                    fragment.videoList.add(i, AppState.adItems.get(0));
                }
                counter=1;
            }
            counter++;
        }
        fragment.adapter.notifyDataSetChanged();

    }
}
