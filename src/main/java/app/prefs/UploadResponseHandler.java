package app.prefs;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.media.music.mp3.mp3player.AudioActivity;

import cz.msebera.android.httpclient.Header;

/**
 * Both outcomes cancel the activity's progress dialog; only success shows the toast.
 */
public class UploadResponseHandler extends AsyncHttpResponseHandler {

    public final AudioActivity activity;

    public UploadResponseHandler(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        // Logs status code and throwable message, e.g. upload :- 404 followed by the message.
        Log.e("aaaa", "upload :- " + i + "  " + th.getMessage());
        activity.progressDialog.cancel();
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        activity.progressDialog.cancel();
        String str = new String(bArr);
        Toast.makeText(activity, "Sound Added", Toast.LENGTH_LONG).show();
    }
}
