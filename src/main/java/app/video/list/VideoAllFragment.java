/*
 * Builds a flat list of every video MediaStore reports on external storage, reserves one slot in
 * every five for a native ad by inserting Integer 0 placeholders, and shows it through
 * VideoListAdapter. When AppState.adItems is still empty it requests a native ad, and
 * NativeAdLoadListener later swaps the ad into the placeholders; otherwise it fills them at once
 * with the first cached ad. Both paths rewrite the same videoList object the adapter holds, then
 * call notifyDataSetChanged.
 */
package app.video.list;

import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.TimeFormatter;
import app.prefs.AppState;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.common.internal.Preconditions;
import app.ui.ExceptionLogger;

import adutil.AdLog;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.Objects;

import ads.bridge.fo;
import ads.bridge.fy;
import ads.bridge.gl;
import ads.bridge.go;
import ads.bridge.mm;
import ads.bridge.oo;
import ads.bridge.po;
import ads.bridge.s00;
import ads.bridge.sl;
import ads.bridge.sr;
import ads.bridge.ul;
import ads.bridge.wl;
import ads.bridge.yk;

public class VideoAllFragment extends Fragment {

    /**
     * Mixed adapter list: VideoItem rows, Integer 0 placeholders, and NativeAd objects that
     * replace placeholders.
     */
    public ArrayList<Object> videoList;
    public RecyclerView recyclerView;

    public VideoListAdapter adapter;
    /**
     * Static list with only the VideoItem rows and no ad slots; onCreateView replaces it with a
     * new list each time.
     */
    public static ArrayList<Object> videoItems;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.videoallfragment, container, false);
        videoList = new ArrayList<>();
        videoItems=new ArrayList<>();
        recyclerView = v.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        try {
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.VideoColumns.DURATION
            };
            // No selection and no sort order, so every external video row is returned in the
            // provider's default order.
            Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

            if (cursor != null) {
                // Running index stored in each VideoItem; it counts videos only, so it does not
                // match list positions once placeholders are inserted.
                int i = 0;
                if (cursor.moveToFirst()) {
                    int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);

                    do {
                        String name = cursor.getString(nameColumn);
                        double size = cursor.getDouble(sizeColumn);
                        String path = cursor.getString(pathColumn);
                        long duration = cursor.getLong(durationColumn);
                        String timeInMinSec = TimeFormatter.formatDuration(duration, false);
                        VideoItem videoitem = new VideoItem(i, name, path, timeInMinSec, size);
                        videoList.add(videoitem);
                        videoItems.add(videoitem);
                        i++;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e){
            ExceptionLogger.logException(e, new StringBuilder("errorrrrrrrrrrrrrrr "),"aaaa");
        }
        // The adapter gets the videoList object itself, so the inserts and replacements below show
        // up after notifyDataSetChanged.
        adapter = new VideoListAdapter(getActivity(), videoList, (AppCompatActivity) getActivity());
        Log.e("aaaa","videoModeListaaa "+videoList.size());
        recyclerView.setAdapter(adapter);
        // Created here when absent so the size check below never sees null.
        if (AppState.adItems == null) {
            AppState.adItems = new ArrayList<>();
        }
        int counter=6;

        // The list grows while it is walked. With seven videos: index 0 gets a placeholder,
        // indexes 1 to 4 pass, index 5 gets one, giving P,v0,v1,v2,v3,P,v4,v5,v6. An empty list
        // gets no placeholder.
        for(int i=0;i<videoList.size();i++){
            if(counter==6){
                videoList.add(i, 0);

                counter=1;
            }
            counter++;
        }
        // No cached ad yet: show the list with bare placeholders now and request one ad; otherwise
        // reuse the cached one without a new request.
        if (AppState.adItems != null && AppState.adItems.size() <= 0) {
            adapter.notifyDataSetChanged();

                FragmentActivity activity = requireActivity();
                final String adUnitId =AppState.nativeAdId;
                Preconditions.checkNotNull(activity, "context cannot be null");
                ul clientFactory = wl.f.b;
                fy adapterCreator = new fy();
                Objects.requireNonNull(clientFactory);
                mm builder = (mm) new sl(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);
                NativeAdLoadListener nativeAdListener = new NativeAdLoadListener(VideoAllFragment.this);
                // Each builder step has its own try, so a RemoteException only logs a warning and
                // the later steps still run.
                try {
                    builder.H1(new s00(nativeAdListener));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to add google native ad listener", e);
                }
                AdEventLogger adListener = new AdEventLogger(this);
                try {
                    builder.V2(new yk(adListener));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to set AdListener.", e);
                }
                try {
                    builder.X2(new sr(4, false, -1, false, 1, null, false, 0));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to specify native ad options", e);
                }
                AdLoader adLoader;
                // If building fails, an AdLoader made from fresh po and oo objects is used
                // instead, so adLoader is always assigned before the load call.
                try {
                    adLoader = new AdLoader(activity, builder.b(), gl.a);
                } catch (RemoteException e) {
                    AdLog.error("Failed to build AdLoader.", e);
                    po fallbackBuilder = new po();
                    adLoader = new AdLoader(activity, new oo(fallbackBuilder), gl.a);
                }
                fo requestBuilder = new fo();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                go adRequest = new go(requestBuilder);
                try {
                    // A failure here is only logged; nothing in this method then replaces the
                    // Integer placeholders.
                    adLoader.c.g0(adLoader.a.a(adLoader.b, adRequest));
                } catch (RemoteException e) {
                    AdLog.error("Failed to load ad.", e);
                }


        }else
        {
            Log.e("aaaaa", "qqqqqqqq: " );

            int counter1=6;

            // Same every-fifth scan as NativeAdLoadListener: each Integer at index 0, 5, 10 and so
            // on becomes adItems.get(0), so every slot shows the same ad.
            for(int i=0;i<videoList.size();i++){
                if(counter1==6){
                    if (videoList.get(i) instanceof Integer) {
                        videoList.remove(i);
                        videoList.add(i, AppState.adItems.get(0));
                    }

                    counter1=1;
                }
                counter1++;
            }
            adapter.notifyDataSetChanged();

        }

        adapter.notifyDataSetChanged();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
