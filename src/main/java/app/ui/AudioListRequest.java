package app.ui;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import java.util.HashMap;
import java.util.Map;

import u.p_2;
import v.j_2;

/**
 * Request whose i() supplies four fixed fields. The activity argument is not stored.
 */
public class AudioListRequest  extends j_2{

    public AudioListRequest(UserAudioListActivity activity, int method, String url, p_2.b_2 responseListener, p_2.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> dictionary = new HashMap<>();
        dictionary.put("appkey","YOUR_APP_KEY");
        dictionary.put("device","1");
        dictionary.put("os","android");
        dictionary.put("ver","130");
        return dictionary;    }
}
