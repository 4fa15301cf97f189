/*
 * Handles the server reply to an upload started from AudioActivity. Both outcomes cancel the
 * activity's progress dialog. Success also shows a Sound Added toast, and failure logs the status
 * code and the error message.
 */
package app.prefs;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.media.music.mp3.mp3player.AudioActivity;

import cz.msebera.android.httpclient.Header;

public class UploadResponseHandler extends AsyncHttpResponseHandler {

    public final AudioActivity activity;

    public UploadResponseHandler(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("aaaa", "upload :- " + statusCode + "  " + error.getMessage());
        // Cancelling here as well as on success means the dialog never stays up after a failed
        // upload.
        activity.progressDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.progressDialog.cancel();
        String body = new String(responseBody);
        Toast.makeText(activity, "Sound Added", Toast.LENGTH_LONG).show();
    }
}
