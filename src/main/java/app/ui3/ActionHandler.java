/*
 * Routes several unrelated callbacks through one class: each constructor stores a target object
 * and a kind code, and each callback method casts target to the type it expects. sendRequest posts
 * a gzip-compressed JSON body over HttpURLConnection and turns the outcome into a status code, an
 * optional redirect URL and a long read from the response. then deletes stored files for a session
 * once a task succeeds, and onActivityResult updates a downloads list. onItemClick opens a
 * folder's video list, possibly behind an interstitial ad, and onMenuItemClick uses kind to choose
 * between a playlist dialog and player menu actions. Building the handler with the wrong
 * constructor for a callback ends in a ClassCastException at that cast.
 */
package app.ui3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import app.data.PlaylistUtils;
import app.downloads.DownloadsCompletedFragment;
import app.prefs.AppState;
import app.ui.DialogClickListener;
import app.ui.ListItemClickListener;
import app.ui.player.ControlClickListener;
import app.player.MenuDismissListener;
import app.player.SpeedMenuListener;
import app.video.list.FolderItem;
import app.video.list.ItemClickListener;
import app.video.list.VideoGalleryFragment;
import app.video.list.VideoSelectCallback;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;
import com.media.music.mp3.mp3player.vplayer.MainActivity;
import com.media.music.mp3.mp3player.vplayer.VideoPlayer;
import com.media.music.mp3.mp3player.vplayer.demo.VideoQuery;
import com.media.music.mp3.mp3player.vplayer.demo.VideoSelectActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import s4.i0_2;

import app.ui3.d_2;

import v1.m_2;
import v1.o_2;
import v1.s_2;

import x4.g_2;

public final class ActionHandler implements Continuation, PopupMenu.OnMenuItemClickListener, ActivityResultCallback, ItemClickListener, Toolbar.OnMenuItemClickListener {

    // Selects which of the callbacks below the target object belongs to
    public final int kind;
    /**
     * Holds the object the callbacks act on; its runtime type must match kind, since every method
     * casts it without checking.
     */
    public final Object target;

    /**
     * Pairs with sendRequest, which casts target to this type.
     */
    public ActionHandler(d_2 transport) {
        this.kind = 0;
        this.target = transport;
    }

    /**
     * Pairs with then.
     */
    public ActionHandler(i0_2 controller) {
        this.kind = 2;
        this.target = controller;
    }

    /**
     * Pairs with the case 3 branch of onMenuItemClick.
     */
    public ActionHandler(CurrentPlayingList playingList) {
        this.kind = 3;
        this.target = playingList;
    }

    /**
     * Pairs with onActivityResult.
     */
    public ActionHandler(DownloadsCompletedFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    /**
     * Pairs with onItemClick.
     */
    public ActionHandler(VideoGalleryFragment fragment) {
        this.kind = 5;
        this.target = fragment;
    }

    /**
     * Pairs with the default branch of onMenuItemClick, which every kind other than 3 reaches.
     */
    public ActionHandler(MainActivity mainActivity) {
        this.kind = 6;
        this.target = mainActivity;
    }

    /**
     * Performs one POST: connection and encoding failures while sending the body become 500 and
     * 400 results, while errors elsewhere propagate unwrapped through rethrow.
     */
    public Object sendRequest(Object object) throws IOException {
        try {
            d_2 transport = (d_2) this.target;
            d_2.a_2 cctRequest = (d_2.a_2) object;
            Objects.requireNonNull(transport);
            String cctTransportBackend = "CctTransportBackend";
            p.d_2.a(cctTransportBackend, "Making request to: %s", cctRequest.a);
            HttpURLConnection connection = (HttpURLConnection) cctRequest.a.openConnection();

            // The connect timeout is fixed at 30 seconds; the read timeout is taken from the
            // transport's g field, in milliseconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(transport.g);
            connection.setDoOutput(true);
            // Redirects are not followed automatically, so the 301, 302 and 307 case below can
            // hand the Location back to the caller.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
            // Content-Encoding matches the GZIPOutputStream the body is written through below.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            // Because gzip is accepted, the reply may arrive compressed, which the
            // Content-Encoding check below handles.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = cctRequest.c;
            // The API key header is sent only when a key is set; null leaves it out.
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            try {
                // Getting the output stream makes the connection, so connect failures surface here
                // and reach the catch clauses below.
                OutputStream outputStream = connection.getOutputStream();
                try {
                    // The nested try blocks close each stream on success and on failure, adding
                    // any close error as suppressed to the original one.
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                    try {
                        f5.a_2 encoder = transport.a;
                        o_2 request = cctRequest.b;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        encoder.a(request, bufferedWriter);
                    } catch (Throwable th) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // Closing the gzip stream writes the gzip trailer and closes the connection
                    // stream beneath it.
                    gZIPOutputStream.close();
                } catch (Throwable th) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (ConnectException | UnknownHostException e) {
                p.d_2.c(cctTransportBackend, "Couldn't open connection, returning with 500", e);
                return new d_2.b_2(500, null, 0);
            } catch (f5.c_2 | IOException e2) {
                p.d_2.c(cctTransportBackend, "Couldn't encode request, returning with 400", e2);
                return new d_2.b_2(400, null, 0L);
            }
            // Reading the response code waits for the server's reply; exceptions here are not
            // mapped and reach rethrow.
            int responseCode = connection.getResponseCode();
            p.d_2.e(cctTransportBackend, "Status Code: " + responseCode);
            p.d_2.e(cctTransportBackend, "Content-Type: " + connection.getHeaderField("Content-Type"));
            p.d_2.e(cctTransportBackend, "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
            // For example, a 302 carrying a Location returns (302, that URL, 0); a missing
            // Location makes new URL throw MalformedURLException, which propagates.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                String headerField = connection.getHeaderField("Location");
                return new d_2.b_2(responseCode, new URL(headerField), 0);
            }

            // Any other non-200 code, such as 204 or 500, returns the code alone with a value of
            // 0.
            if (responseCode != 200) {
                return new d_2.b_2(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();

            d_2.b_2 response;
            try {
                InputStream inputStream2;
                // The body is unwrapped only when the server marks it as gzip; otherwise it is
                // read as is.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    inputStream2 = new GZIPInputStream(inputStream);
                } else {
                    inputStream2 = inputStream;
                }
                try {
                    // The parsed result must be an m_2 or the cast throws ClassCastException,
                    // which is rethrown once the streams are closed.
                    long parsedValue = ((m_2) s_2.a(new BufferedReader(new InputStreamReader(inputStream2)))).a;
                    response = new d_2.b_2(responseCode, null, parsedValue);
                } catch (Throwable th) {
                    if (inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;

        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Class: VideoGalleryFragment
        VideoGalleryFragment fragment = (VideoGalleryFragment) this.target;
        Objects.requireNonNull(fragment);
        // The counter goes up on every click, offline ones included, and is not reset here, so
        // with clickLimit 2 the third click and every later online click take the ad branch while
        // ads are enabled.
        AppState.clickCount++;
        // Offline clicks only show a toast and open nothing.
        if (AppState.isOnline(fragment.requireActivity())) {
            Intent intent;
            if (AppState.adsEnabled) {
                if (AppState.clickCount > AppState.clickLimit) {
                    if (AppState.interstitialAd != null) {
                        // The ad is shown only while the whole app process is at least STARTED;
                        // otherwise it is skipped, but the callback is still set and the method
                        // returns without opening the folder.
                        Lifecycle.State state = LifecycleUtils.currentLifecycleState();
                        if (state.isAtLeast(Lifecycle.State.STARTED)) {
                            AppState.adShowing = true;
                            AppState.interstitialAd.show(fragment.requireActivity());
                        }

                        // The callback receives the fragment and position; nothing is opened in
                        // this branch.
                        AppState.interstitialAd.setFullScreenContentCallback(new VideoSelectCallback(fragment, position));
                        return;
                    } else {
                        // With no ad loaded, one is requested for later and the folder opens at
                        // once, as in the two branches below.
                        AppState.loadInterstitial((AppCompatActivity) fragment.requireActivity());
                        AppState.adShowing = false;
                        Log.e("aaaa", "onClick: videotoaudio");
                        // position must index fragment.folders, and the item there must be a
                        // FolderItem.
                        FolderItem folderItem = (FolderItem) fragment.folders.get(position);
                        Log.e("aaaa", "aaa " + fragment.folders.get(position));
                        VideoSelectActivity.gridShown = true;
                        fragment.bucketName.setText(folderItem.name);
                        VideoQuery.VideoQueryOptions videoQueryOptions = VideoQuery.createOptions(true, false);
                        // The query is limited to the clicked folder's bucketId, and the cursor is
                        // stored on the fragment before refreshVideos is called.
                        videoQueryOptions.bucketId = folderItem.bucketId;
                        fragment.videoCursor = VideoQuery.query(fragment.getContext().getContentResolver(), videoQueryOptions);
                        fragment.refreshVideos();
                        intent = new Intent(fragment.getActivity(), FoldervideoList.class);
                    }
                } else {
                    FolderItem folderItem2 = (FolderItem) fragment.folders.get(position);
                    Log.e("aaaa", "aaa " + fragment.folders.get(position));
                    VideoSelectActivity.gridShown = true;
                    fragment.bucketName.setText(folderItem2.name);
                    VideoQuery.VideoQueryOptions videoQueryOptions2 = VideoQuery.createOptions(true, false);
                    videoQueryOptions2.bucketId = folderItem2.bucketId;
                    fragment.videoCursor = VideoQuery.query(fragment.getContext().getContentResolver(), videoQueryOptions2);
                    fragment.refreshVideos();
                    intent = new Intent(fragment.getActivity(), FoldervideoList.class);
                }
            } else {
                FolderItem folderItem3 = (FolderItem) fragment.folders.get(position);
                Log.e("aaaa", "aaa " + fragment.folders.get(position));
                VideoSelectActivity.gridShown = true;
                fragment.bucketName.setText(folderItem3.name);
                VideoQuery.VideoQueryOptions videoQueryOptions3 = VideoQuery.createOptions(true, false);
                videoQueryOptions3.bucketId = folderItem3.bucketId;
                fragment.videoCursor = VideoQuery.query(fragment.getContext().getContentResolver(), videoQueryOptions3);
                fragment.refreshVideos();
                intent = new Intent(fragment.getActivity(), FoldervideoList.class);
            }
            // The extra named message carries the clicked position, not the bucket id.
            intent.putExtra("message", position);
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object then(Task task) {
        // Class: i0_2
        i0_2 controller = (i0_2) this.target;
        Objects.requireNonNull(controller);
        // A failed enqueue logs the task's exception as a warning and returns false; nothing is
        // deleted, so the report files stay.
        if (!task.isSuccessful()) {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
        // getResult is read only after isSuccessful; the same report.b() value is used in the
        // message and to build the file filter.
        s4.z_2 report = (s4.z_2) task.getResult();
        String message = "Crashlytics report successfully enqueued to DataTransport: " + report.b();
        // The message is built but logged only when debug logging is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        g_2 fileStore = controller.b;
        String sessionID = report.b();
        x4.b_2 filter = new x4.b_2(sessionID);
        // The filter is applied to three directories of the file store, and every file in the
        // combined result is deleted.
        for (File file : g_2.a(g_2.e(fileStore.c, filter), g_2.e(fileStore.e, filter), g_2.e(fileStore.d, filter))) {
            // The boolean from delete is ignored, so a file that can't be deleted leaves no trace
            // and true is still returned.
            file.delete();
        }
        return true;
    }

    /**
     * Only RESULT_OK acts. A selectedIndex of -1 means nothing to remove, but the adapter is
     * still refreshed.
     */
    @Override
    public void onActivityResult(Object object) {
        // Class: DownloadsCompletedFragment
        DownloadsCompletedFragment fragment = (DownloadsCompletedFragment) this.target;
        Objects.requireNonNull(fragment);
        // Any other result code, such as RESULT_CANCELED, changes nothing.
        if (((ActivityResult) object).getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(fragment.getActivity(), "deleted", Toast.LENGTH_SHORT).show();
            if (fragment.selectedIndex != -1) {
                // remove(int) removes by index, so selectedIndex must be below videos.size(); it
                // is not reset to -1 here.
                fragment.videos.remove(fragment.selectedIndex);
                if (fragment.videos.isEmpty()) {
                    // The empty view is shown only when the last item was removed.
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Kind 3 selects the playlist branch; every other kind falls to default and is treated as
        // MainActivity.
        switch (kind) {
            case 3:
                // Class: CurrentPlayingList
                CurrentPlayingList playingList = (CurrentPlayingList) this.target;
                Objects.requireNonNull(playingList);
                // Only the item with id one opens the dialog, yet this branch returns false for
                // every item, that one included.
                if (item.getItemId() == R.id.one) {
                    // The dialog lists the existing playlist names; a tapped name goes to
                    // ListItemClickListener with the name field, Create to DialogClickListener and
                    // Cancel to ControlClickListener.
                    ArrayList<String> playlistNames = PlaylistUtils.getPlaylistNames();
                    Dialog dialog = new Dialog(playingList);
                    dialog.setCancelable(true);
                    // It must be requested before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View inflate = playingList.getLayoutInflater().inflate(R.layout.newplaylistdialog, null);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    // A transparent window background lets the inflated layout's own background
                    // show.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(playingList, R.layout.item_newplaylistdialog, playlistNames);
                    ListView listView = inflate.findViewById(R.id.playlistListview);
                    listView.setAdapter(arrayAdapter);
                    EditText editText = inflate.findViewById(R.id.newPlaylistName);
                    listView.setOnItemClickListener(new ListItemClickListener(playingList, listView, editText));
                    ((Button) inflate.findViewById(R.id.createPlaylist)).setOnClickListener(new DialogClickListener(playingList, editText, dialog));
                    ((Button) inflate.findViewById(R.id.cancelPlaylist)).setOnClickListener(new ControlClickListener(dialog));
                    // setContentView comes after requestWindowFeature and before show.
                    dialog.setContentView(inflate);
                    dialog.show();
                }
                return false;
            default:
                // Class: MainActivity
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                int itemId = item.getItemId();
                // The favorite item toggles on isFavorite; state and icon change only when
                // updateFavorite returns 0 or more, so a negative result leaves both unchanged,
                // and true is returned either way.
                if (itemId == R.id.favrt) {
                    if (!mainActivity.isFavorite) {
                        Log.e("path", "" + mainActivity.videoPath);
                        Log.e("path", "" + System.currentTimeMillis());
                        // Adding stores the current time in milliseconds as a string; removing
                        // passes "0".
                        if (mainActivity.favoritesDb.updateFavorite(mainActivity.videoPath, "ADD", String.valueOf(System.currentTimeMillis())) >= 0) {
                            mainActivity.isFavorite = true;
                            item.setIcon(mainActivity.getResources().getDrawable(R.drawable.favorite_on));
                            Toast.makeText(mainActivity, "Added to Favorite", Toast.LENGTH_LONG).show();
                        }
                    } else if (mainActivity.favoritesDb.updateFavorite(mainActivity.videoPath, "REMOVE", "0") >= 0) {
                        mainActivity.isFavorite = false;
                        item.setIcon(mainActivity.getResources().getDrawable(R.drawable.favorite_off));
                        Toast.makeText(mainActivity, "Removed from Favorite", Toast.LENGTH_LONG).show();
                        // Only removal records the isRemovdFrmFavort flag in preferences, and
                        // apply writes it asynchronously.
                        mainActivity.playerPrefs.prefs.edit().putBoolean("isRemovdFrmFavort", true).apply();
                    }
                    return true;
                } else if (itemId != R.id.speed_control) {
                    return false;
                } else {
                    // The sensor orientations keep the current orientation family while the menu
                    // is open.
                    mainActivity.setRequestedOrientation(mainActivity.isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    VideoPlayer player = mainActivity.videoPlayer;
                    // The pending controlRunnable is cancelled while the speed menu is up; a null
                    // handler skips this.
                    Handler handler = player.controlHandler;
                    if (handler != null) {
                        handler.removeCallbacks(player.controlRunnable);
                    }
                    View findViewById = mainActivity.findViewById(R.id.speed_control);
                    // Anchors the menu to the top right of the speed button.
                    PopupMenu popupMenu = new PopupMenu(mainActivity, findViewById, Gravity.TOP | Gravity.RIGHT);
                    popupMenu.inflate(R.menu.speed_control_menu);
                    popupMenu.show();
                    // SpeedMenuListener gets the toolbar item as well as the activity, while
                    // MenuDismissListener gets only the activity.
                    popupMenu.setOnMenuItemClickListener(new SpeedMenuListener(mainActivity, item));
                    popupMenu.setOnDismissListener(new MenuDismissListener(mainActivity));
                    return true;
                }
        }
    }

    /**
     * Throws any Throwable without wrapping: the cast to T is erased, so checked exceptions slip
     * past the compiler, and the RuntimeException return type only lets callers write throw
     * rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
