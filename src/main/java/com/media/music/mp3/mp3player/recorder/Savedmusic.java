/*
 * Lists the audio files saved in the app-named folder under the public Downloads directory,
 * showing each with its size and duration, and hosts a native ad panel and ringtone-setting flows.
 * onCreate creates the list and calls fetchMusicFiles, which fills it and attaches
 * SavedSongAdapter. onResume calls loadNativeAd, which reuses the ad cached in AppState.nativeAd
 * or requests a new one. The ringtone flows leave the activity for system screens, so they stash
 * the path, name and type in MediaScanUtil's pending fields, and onActivityResult or
 * onRequestPermissionsResult reads them back to finish the work through SetRingtoneTask.
 */
package com.media.music.mp3.mp3player.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdLog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.media.music.mp3.mp3player.R;

import app.prefs.PreferenceStore;
import app.prefs.AppState;

import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.ringtone.MediaScanUtil;
import app.ringtone.FileInfo;
import ringtone.SetRingtoneTask;


import ads.bridge.fo;
import ads.bridge.fy;
import ads.bridge.gl;
import ads.bridge.go;
import ads.bridge.mm;
import ads.bridge.oo;
import ads.bridge.po;
import ads.bridge.s00;
import ads.bridge.sl;
import ads.bridge.ul;
import ads.bridge.wl;
import ads.bridge.yk;

/**
 * The inner adapter reads and writes this activity's fields, so it must be created from an
 * instance of this class.
 */
public class Savedmusic extends AppCompatActivity  {
    public RecyclerView recyclerView;

    /**
     * Written by the adapter's onBindViewHolder.
     */
    public FileInfo selectedSong = null;
    /**
     * Assigned a new store each time the adapter creates a view holder, not in onCreate.
     */
    public PreferenceStore prefStore;
    public boolean nameTaken;
    /**
     * Shared with the adapter: the adapter holds this same list object, not a copy.
     */
    public ArrayList<FileInfo> files;
    public static String filePath;

    /**
     * Called on every resume. When AppState.nativeAd is empty it shows the shimmer placeholder and
     * sends a new request. Otherwise it fills the panel from the cached ad at once, so a cached ad
     * survives across resumes until a click or a failure clears it.
     */
    public final void loadNativeAd(final Activity activity) {
        final ShimmerFrameLayout shimmer_container = findViewById(R.id.shimmer_view_container_banner);
        final RelativeLayout relative_native_banner = findViewById(R.id.relative_native_banner);
        final NativeAdView adView = findViewById(R.id.ad_view);

        // The placeholder stays up and the ad panel stays hidden until an ad is ready to bind.
        shimmer_container.setVisibility(View.VISIBLE);
        relative_native_banner.setVisibility(View.GONE);
        if (AppState.nativeAd == null) {
            String nativeid = AppState.nativeAdId;

            // Throws NullPointerException with this message if no activity is passed, before any
            // request work starts.
            Preconditions.checkNotNull(activity, "context cannot be null");
            ul client = wl.f.b;
            fy adapterCreator = new fy();
            mm adLoaderBuilder = (mm) new sl(client, activity, nativeid, adapterCreator).d(activity, false);

            // Runs when the request succeeds: it swaps the placeholder for the panel and caches
            // the ad before binding it.
            NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.e("aaaa.....", "Loading: ");
                    shimmer_container.stopShimmer();
                    shimmer_container.setVisibility(View.GONE);
                    relative_native_banner.setVisibility(View.VISIBLE);
                    // Caching first means the next loadNativeAd call takes the reuse branch
                    // instead of requesting again.
                    AppState.nativeAd = nativeAd;

                    populateNativeAd(nativeAd, adView);
                }
            };
            try {
                adLoaderBuilder.H1(new s00(loadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A click drops the cached ad and calls loadNativeAd again. Because the cache
                    // is now empty, that call sends a fresh request, and the clicked ad is
                    // replaced.
                    AppState.nativeAd = null;
                    shimmer_container.startShimmer();
                    shimmer_container.setVisibility(View.VISIBLE);
                    relative_native_banner.setVisibility(View.GONE);
                    loadNativeAd(activity);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // On failure the cache is cleared and the panel stays hidden. No retry is made
                    // here; the next onResume sends a new request.
                    AppState.nativeAd = null;
                    shimmer_container.setVisibility(View.VISIBLE);
                    relative_native_banner.setVisibility(View.GONE);
                    Log.e("aaaa.....", "onAdFailedToLoad: " + adError);
                }
            };
            try {
                adLoaderBuilder.V2(new yk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            AdLoader adLoader;
            try {
                adLoader = new AdLoader(activity, adLoaderBuilder.b(), gl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                // Fall back to a stub loader so the request below still has a target
                po stubBuilder = new po();
                adLoader = new AdLoader(activity, new oo(stubBuilder), gl.a);
            }
            fo requestBuilder = new fo();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            go adRequest = new go(requestBuilder);
            try {
                // Sends the request. A failure here is only logged, so the placeholder remains
                // visible.
                adLoader.c.g0(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }

        } else {
            // Reuse branch: no request is sent, and the cached ad is bound straight into the
            // panel.
            Log.e("aaaa.....", "Already Show...");
            shimmer_container.stopShimmer();
            shimmer_container.setVisibility(View.GONE);
            relative_native_banner.setVisibility(View.VISIBLE);

            Log.e("aaaa.....", "Already Show...");
            populateNativeAd(AppState.nativeAd, adView);
        }

    }


     /**
      * On API 23 and above without permission to write system settings, it only shows a dialog and
      * returns, so nothing is written. Otherwise it inserts a MediaStore audio row flagged for the
      * given type and makes it the default for that type.
      */
     public void setAsDefault(final String path, final String name, final int type, final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sys_permission));
                builder.setMessage(context.getString(R.string.permission_msg));
                builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // These values are needed after the settings screen returns.
                        // onActivityResult reads them for request code 3 and finishes through
                        // SetRingtoneTask, not through this method.
                        MediaScanUtil.pendingPath = path;
                        MediaScanUtil.pendingName = name;
                        MediaScanUtil.pendingType = type;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI opens the write-settings page for this app only.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        startActivityForResult(intent, 3);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                return;
            }
        }
        File songFile= new File(path);

        ContentValues values = new ContentValues();
        // The title is the file name including its extension.
        values.put(MediaStore.MediaColumns.TITLE, songFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The type marks the row as a ringtone, a notification or an alarm. The same int is passed
        // to setActualDefaultRingtoneUri.
        if (RingtoneManager.TYPE_RINGTONE == type) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == type) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }
        // From Q on, the row is inserted without a path, and the file's bytes are copied into it
        // through the content resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream outStream = this.getContentResolver().openOutputStream(newUri)) {
                BufferedInputStream in;

                // The buffer is sized from the file length, so the whole file is held in memory
                // and filled by a single read.
                int length = (int) songFile.length();

                byte[] bytes = new byte[length];

                try {

                    in = new BufferedInputStream(new FileInputStream(songFile));

                    in.read(bytes, 0, bytes.length);

                    in.close();

                    outStream.write(bytes);
                    outStream.close();
                    outStream.flush();
                } catch (IOException e) {
                    // Any read or write failure returns before the default is set, and no success
                    // toast is shown.
                    return;
                }
            } catch (Exception e) {
                return;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);
        } else {
            // Before Q, the row points at the file through its DATA path instead of receiving a
            // copy.
            values.put(MediaStore.MediaColumns.DATA, songFile.getAbsolutePath());

            Uri newUri2 = MediaStore.Audio.Media.getContentUriForPath(songFile.getAbsolutePath());
            // Any existing row for the same path is deleted first, so the insert does not leave
            // two rows for one file.
            getContentResolver().delete(newUri2, MediaStore.MediaColumns.DATA + "=?", new String[]{songFile.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(newUri2, values);

            RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);
        }
        // Reached only when neither copy step returned early.
        Toast.makeText(this, "Set Successfully.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Code 1 handles the contacts permissions. When both are granted, SetRingtoneTask runs with
     * the pending path and name and the fixed type 100. Other codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as on a cancelled request, does nothing.
                if (grantResults.length > 0) {
                    boolean readcontacts;
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        readcontacts = true;
                    } else {
                        readcontacts = false;
                    }
                    boolean writecontacts;
                    // Expects two results in the order they are requested below: read first, then
                    // write.
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        writecontacts = true;
                    } else {
                        writecontacts = false;
                    }
                    if (readcontacts && writecontacts) {
                        new SetRingtoneTask(MediaScanUtil.pendingPath, MediaScanUtil.pendingName, 100, this).execute(new String[]{""});
                        return;
                    }
                    // If either permission is denied, both are requested again under the same
                    // code, unless the denial is permanent (the system would answer at once).
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_CONTACTS")) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 1);
                    }
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }
    /**
     * Builds the folder path Downloads/<app_name>. If the folder does not exist, nothing is added,
     * no adapter is attached and the empty view keeps its layout visibility.
     */
    public  void fetchMusicFiles() {

        File allFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (new File(allFiles.getAbsolutePath()+"/"+ getString(R.string.app_name)).exists()){
            File [] allfile = new File(allFiles.getAbsolutePath()+"/"+ getString(R.string.app_name)).listFiles();
            Log.e("aaaaa", "fetchMusicfile: "+new File(allFiles.getAbsolutePath()+"/"+ getString(R.string.app_name)));

            // Entries are appended to files without clearing it, which relies on onCreate creating
            // a fresh list just before this call. A folder that can't be listed gives no entries.
            for (File fs : allfile == null ? new File[0] : allfile){
                String name = fs.getName();
                // Rebuilt from the folder path and the entry name, so it names the same file as
                // fs.
                String pathData = allFiles.getAbsolutePath()+"/"+ getString(R.string.app_name)+"/" + name;
                files.add(new FileInfo(name,pathData,false));
                Log.e("aaaaa", "Size: "+ pathData );
                Log.e("Files", "Size: "+ pathData );
            }
            // The empty view is shown only when the folder exists but gave no entries.
            LinearLayout emptyView = findViewById(R.id.tv_empty);
            if(this.files.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // A new adapter is attached on each call and is given the same list object.
            recyclerView.setAdapter(new SavedSongAdapter(Savedmusic.this, files));

        }
    }

    /**
     * Registers the media, headline, body and call-to-action views with the NativeAdView, fills
     * them from the ad, and calls setNativeAd last so that it sees the views already registered.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // getMediaView returns the view just set, so this is null only when the layout has no
        // ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView adHeadLine = adView.findViewById(R.id.ad_headline);
        TextView adNotiView = adView.findViewById(R.id.ad_notification_view);
        TextView adbody = adView.findViewById(R.id.ad_body);
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adHeadLine);
        adView.setBodyView(adbody);

        adView.setCallToActionView(adCallToAction);

        // Headline binder hands back the body view, body binder the call-to-action button
        ((Button) NativeAdCtaBinder.bindCallToActionView(nativeAd, (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());

        // Must follow the view registrations above.
        adView.setNativeAd(nativeAd);

    }

    @Override
    @SuppressLint("NewApi")
    public  void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 expects a picked contact, so a cancelled pick does nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    String contactId;
                    String contactName;
                    // Reads the id and display name from the first row of the picked contact. A
                    // missing row or a null intent throws and is caught below.
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{"_id", "display_name"}, null, null, null);
                    cursor.moveToFirst();
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    contactName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    cursor.close();
                    ContentValues contentValues = new ContentValues();
                    // The value comes from MediaScanUtil.pendingRingtoneUri, not from this
                    // result's intent.
                    contentValues.put("custom_ringtone", MediaScanUtil.pendingRingtoneUri);
                    // Writes custom_ringtone only on the contact whose _id matches the picked one.
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = " + contactId, null);
                    Toast.makeText(this, new StringBuilder(String.valueOf(MediaScanUtil.pendingName)).append(" ").append(getString(R.string.success_contact_ring)).append(" ").append(contactName).toString(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Any failure in the lookup or update is shown as a toast with the exception
                    // message.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 3 && Settings.System.canWrite(this)) {
            // Code 3 proceeds only if the user granted write access on the settings screen. It
            // uses the type that setAsDefault stashed.
            new SetRingtoneTask(MediaScanUtil.pendingPath, MediaScanUtil.pendingName, MediaScanUtil.pendingType, this).execute(new String[]{""});
        }
    }

    /**
     * The order matters: files must exist and the RecyclerView must have its layout manager before
     * fetchMusicFiles appends entries and attaches the adapter.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedmusic);
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // An ARGB colour with alpha 0x1A, a mostly transparent black bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1A000000")));
        files = new ArrayList<>();
        this.recyclerView = findViewById(R.id.recyclerViewRecordings);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(true);
        fetchMusicFiles();
    }
    /**
     * The action bar's up arrow acts like the back button. Other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. It sends a request only when no ad is cached.
        loadNativeAd(this);

    }

    /**
     * An inner, non-static class, so it can set the activity's selectedSong and prefStore
     * directly.
     */
    public class SavedSongAdapter extends RecyclerView.Adapter {
        public ArrayList<FileInfo> items;
        public Savedmusic savedMusic;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Replaces the activity's store each time a row view is created.
            prefStore = new PreferenceStore(savedMusic);
            return new SavedSongViewHolder(LayoutInflater.from(savedMusic).inflate(R.layout.saved_music_list, parent, false));
        }

        public SavedSongAdapter(Savedmusic savedMusic, ArrayList<FileInfo> items) {
            this.savedMusic = savedMusic;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SavedSongViewHolder viewHolder = (SavedSongViewHolder) holder;

            // selectedSong is overwritten on every bind. It ends up holding the last row drawn,
            // not the row the user tapped.
            selectedSong = items.get(position);

            viewHolder.title.setText(selectedSong.name);

            // Rebuilt from the folder and the entry name, matching the path fetchMusicFiles
            // stored.
            String pathF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+ getString(R.string.app_name) + "/" + selectedSong.name;

            Log.e("aaaa", "setUpData: " + pathF);
            // File.length gives 0 for a missing file, so the size then shows "0.00 KB".
            double bytes = new File(pathF).length();

            // For example, 2048 bytes gives "2.00". The default locale decides the decimal
            // separator.
            String format = String.format("%.2f", bytes / 1024.0);

            viewHolder.size.setText(format + " KB");

            MediaMetadataRetriever mmr = null;

            try {

                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(pathF);

            } catch (Exception ignored) {

            }

            // mmr is null only if the constructor itself threw. A failed setDataSource leaves a
            // non-null retriever.
            Objects.requireNonNull(mmr);

            final String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // Milliseconds become whole seconds. For example, 3725000 ms is 3725 s, which gives
            // hrs 1, mns 2 and scs 5, shown as "02:05". Hours are not displayed. If the retriever
            // cannot read the file or finds no duration, the time shows as "00:00".
            long dur = duration == null ? 0 : Long.parseLong(duration) / 1000;

            long hrs = (dur / 3600);
            long mns = ((dur - (hrs * 3600)) / 60);
            long scs = (dur - ((hrs * 3600) + (mns * 60)));

            // Minutes and seconds are each zero-padded to two digits; for example, 5 becomes "05".
            String min = (mns<10 ? "0" : "")+mns;
            String sec = (scs<10 ? "0" : "")+scs;

            viewHolder.time.setText(min+":"+sec);

            // The listeners capture the position at bind time.
            viewHolder.main.setOnClickListener(new ItemClickListener(this, position));
            viewHolder.menu.setOnClickListener(new MenuClickListener(this, position,viewHolder));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the five row views that onBindViewHolder fills.
         */
        public class SavedSongViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public ImageView menu;
            public TextView time;
            public TextView size;
            public RelativeLayout main;

            public SavedSongViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.saved_row_title);
                menu = itemView.findViewById(R.id.menu);
                time = itemView.findViewById(R.id.time);
                size = itemView.findViewById(R.id.size);
                main = itemView.findViewById(R.id.main);

            }
        }
    }
}
