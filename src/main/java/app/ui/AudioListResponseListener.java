package app.ui;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AudioItem;
import app.ui2.CountryAdapter;
import com.android.volley.Response;

/**
 * Parses a list response into activity.songs and attaches a fresh adapter and vertical layout
 * manager to songList.
 */
public class AudioListResponseListener implements Response.Listener{
    public final UserAudioListActivity activity;
    public AudioListResponseListener(UserAudioListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a String throws ClassCastException here, which the catch below
        // does not cover.
        String res=(String)response;

            try {
                // The list is replaced before parsing. A JSONException part way through leaves a
                // partial list but keeps the old adapter.
                activity.songs = new ArrayList<AudioItem>();
                JSONObject jsonObject =new JSONObject(res);
                // Expects {"data":[{"file":...,"id":...},...]}. A missing key throws
                // JSONException, and an empty array gives an empty list.
                JSONArray jsonArray =jsonObject.getJSONArray("data");
                for(int i=0;i<jsonArray.length();i++){
                    AudioItem item =new AudioItem();
                   JSONObject object =jsonArray.getJSONObject(i);
                   item.fileName = object.getString("file");
                    item.id = object.getString("id");
                    activity.songs.add(item);
                    Log.e("aaaa name = ", object.getString("file"));
                }
                Log.e("aaaa size = ", String.valueOf(activity.songs.size()));
                CountryAdapter adapter = new CountryAdapter(activity.getApplicationContext(), activity.songs);
                activity.songList.setAdapter(adapter);
                activity.songList.setLayoutManager(new LinearLayoutManager(
                        activity.getApplicationContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                ));

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("aaaa error = ", e.getMessage());
            }

    }
}
