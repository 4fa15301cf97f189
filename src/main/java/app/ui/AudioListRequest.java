/*
 * Supplies the fixed form fields for a Volley string request that fetches the audio list. Volley
 * calls getParams() when it builds the request body, so the constructor only passes method, URL
 * and callbacks to StringRequest.
 */
package app.ui;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request whose getParams() supplies four fixed fields. The activity argument is not stored.
 */
public class AudioListRequest  extends StringRequest{

    public AudioListRequest(UserAudioListActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call. Each of the four values is a literal, so every request
        // carries the same fields.
        Map<String, String> dictionary = new HashMap<>();
        dictionary.put("appkey","YOUR_APP_KEY");
        dictionary.put("device","1");
        dictionary.put("os","android");
        dictionary.put("ver","130");
        return dictionary;    }
}
