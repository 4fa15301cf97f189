/*
 * Volley string request from the splash screen whose form parameters identify the app, its
 * operating system, a version value, the package name and a device value. Responses and errors go
 * to the listeners passed to the constructor.
 */
package app.ui;

import com.media.music.mp3.mp3player.Activities.SpleshActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashParamsRequest extends StringRequest {
    public final SpleshActivity activity;

    public SplashParamsRequest(SpleshActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley reads these parameters to build the body of POST and PUT requests. Every value except
     * the package name is fixed.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("ver", "7.6");
        params.put("pkg_name", this.activity.getPackageName());
        params.put("device", "htc");
        return params;
    }
}
