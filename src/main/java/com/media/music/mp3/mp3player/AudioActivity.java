/*
 * Lets the user pick an audio track from shared storage, turns it into a file path through the
 * media store, and posts that file as a multipart upload. UploadResponseHandler receives this
 * activity and handles the response. The second button only opens the user's audio list.
 */
package com.media.music.mp3.mp3player;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import app.prefs.AppState;
import app.prefs.UploadResponseHandler;

import app.ui.ExceptionLogger;

import java.io.File;

public class AudioActivity extends AppCompatActivity {
    public Button getFileButton,uploadButton;
    public ProgressDialog progressDialog;
    /**
     * Empty until a pick returns, and replaced by each later pick.
     */
    public String audioPath="";




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The count goes up after super, which may already have finished the activity.
        AppState.backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        getFileButton = (Button)findViewById(R.id.getfile);
        uploadButton = (Button) findViewById(R.id.uploadfile);
        getFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent audioIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 is the value that onActivityResult checks.
            startActivityForResult(Intent.createChooser(audioIntent, "Select Audio"),2);
            }
                catch (Exception e)
                {
                    ExceptionLogger.logException(e,new StringBuilder("get :- "),"aaaa");
                }

            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(AudioActivity.this,UserAudioListActivity.class));
            }
        });
        progressDialog=new ProgressDialog(this);
        // A non-cancelable dialog can't be dismissed with back or an outside tap; only code closes
        // it, such as the cancel in the upload catch.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if(resultCode== RESULT_OK) {
            if (requestCode == 2) {
                System.out.println("SELECT_AUDIO");

                Uri selectedAudioUri = data.getData();
                String[] filePathColumn = { MediaStore.Audio.Media.DATA };
                // managedQuery ties the cursor to this activity's lifecycle; the DATA column of
                // the first row is read as the absolute file path.
                Cursor cursor = managedQuery(selectedAudioUri, filePathColumn, null, null, null);
                int cu_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                audioPath = cursor.getString(cu_index);
                System.out.println("SELECT_AUDIO Path : " + audioPath);



                try
                {
                    File file = new File(audioPath);
                    RequestParams params = new RequestParams();
                    // Putting a File throws if the file does not exist. The catch then logs the
                    // error, cancels the dialog and returns before the dialog is shown.
                    params.put("file", file);
                    AsyncHttpClient httpClient = new AsyncHttpClient();
                    // The post runs asynchronously, so the dialog below is shown while the upload
                    // is still running.
                    httpClient.post("https://www.uploads.example/Audio/input.php", params, new UploadResponseHandler(AudioActivity.this));
                }
                catch (Exception e)
                {
                    ExceptionLogger.logException(e,new StringBuilder("upload :- "),"aaaa");
                    progressDialog.cancel();
                    return;
                }
                progressDialog.setMessage("Calling Upload");
                progressDialog.show();


            }
        }
    }
}
