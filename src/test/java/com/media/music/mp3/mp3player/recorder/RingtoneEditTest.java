/*
 * Tests the AudioList cutter list and RingtoneEditActivity, from a cut through its saving to the
 * saved list. setUp reports a Wi-Fi connection and writes a 4-second song. The song's sample bytes
 * are then overwritten with their own index, so any cut's bytes can be traced back to the source.
 * The edit helper opens the editor, sets the cut, names it and saves. The save finishes on another
 * thread, so tests wait for its dialog with MainLooper.waitFor. Saved cuts are expected in the
 * app-named folder under Downloads.
 */
package com.media.music.mp3.mp3player.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import host.ads.UnshownInterstitial;
import com.media.music.mp3.mp3player.R;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.prefs.AppState;
import host.media.MediaFiles;
import host.media.MediaStoreProvider;
import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.MainLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The audio cutter list, and the ringtone editor: a cut of a song saved through the save chain, then listed with the saved tones. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneEditTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    File song;
    File savedFolder;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network to any screen that queries connectivity.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 4 s of 8 kHz mono 8-bit samples, each byte its sample's index
        song = SampleMedia.wav(folder.newFolder("Music"), "Song.wav", 4000, "Ann", "X", "Pop");
        byte[] bytes = Files.readAllBytes(song.toPath());
        // 4 s at 8000 one-byte samples per second gives 32000 data bytes at the end of the file;
        // the header before them is kept. Byte i holds i modulo 256, so the values repeat every
        // 256 samples.
        for (int i = 0; i < 32000; i++) bytes[bytes.length - 32000 + i] = (byte) i;
        Files.write(song.toPath(), bytes);
        SampleMedia.installMediaInfo();
        savedFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name));
    }


    @Test
    public void theCutterListOpensASongInTheEditorAndSavesASelectionAsAPlaylist() throws Exception {
        SampleMedia.wav(song.getParentFile(), "Two.wav", 1000, "Ann", "X", "Pop");
        // The list below shows only Song and Two, so Voice.ogg is left out of it.
        SampleMedia.wav(song.getParentFile(), "Voice.ogg", 1000, "Ann", "X", "Pop");
        SampleMedia.register(song.getParentFile());
        AppGlobals.library.scan(RuntimeEnvironment.getApplication(), "external");
        AudioList list = Robolectric.buildActivity(AudioList.class).setup().get();
        assertEquals(Arrays.asList("Song", "Two"), SampleLibrary.titles(list.songs));
        ListView rows = list.findViewById(R.id.audio_list);
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(song.getPath(), open.getStringExtra("path"));

        // Long clicks on rows 0 and 1 select both songs; the listener is called directly with no
        // row view.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        list.addToPlaylistButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an empty name, the save only sets an error on the field.
        dialog.findViewById(R.id.save_playlist).performClick();
        assertEquals("cant be empty", list.newPlaylistNameField.getError());
        list.newPlaylistNameField.setText("Tones");
        dialog.findViewById(R.id.save_playlist).performClick();
        assertFalse(dialog.isShowing());
        // After a successful save, the add-to-playlist button is hidden again.
        assertEquals(View.GONE, list.addToPlaylistButton.getVisibility());
        AppGlobals.library.scanPlaylists(RuntimeEnvironment.getApplication(), "external");
        assertEquals(Arrays.asList("Song", "Two"), SampleLibrary.titles(PlaylistUtils.getPlaylistSongs("Tones")));
    }

    /**
     * The frame values are sample indexes at 8 kHz: edit(8000, 24000) cuts from 1 s to 3 s, a 2 s
     * tone.
     */
    RingtoneEditActivity edit(int startFrame, int endFrame) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneEditActivity.class).putExtra("path", song.getPath());
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
        editor.endBar.setProgress(endFrame);
        editor.startBar.setProgress(startFrame);
        // The file is expected as Cuttone.wav, so the space and the "!" are dropped from the name.
        editor.nameField.setText("Cut tone!");
        editor.findViewById(R.id.save).performClick();
        return editor;
    }

    @Test
    public void aCutIsSavedScannedThenListed() throws Exception {
        // The returned store gives the media database, which is queried below for the saved file.
        MediaStoreProvider store = SampleMedia.register(song.getParentFile());
        RingtoneEditActivity editor = edit(8000, 24000);
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Saved Successfully!".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        File saved = new File(savedFolder, "Cuttone.wav");
        // Waits until the media store holds exactly one row for the saved path.
        MainLooper.waitFor(() -> DatabaseUtils.queryNumEntries(store.db, "audio", "_data=?", new String[]{saved.getPath()}) == 1);
        assertEquals(2000, MediaFiles.durationMs(saved));
        byte[] data = Files.readAllBytes(saved.toPath());
        byte[] source = Files.readAllBytes(song.toPath());
        // The offset where the source's 32000 sample bytes begin.
        int sourceData = source.length - 32000;
        // The saved file's last 16000 bytes must equal source samples 8000 to 24000, byte for
        // byte.
        assertArrayEquals(Arrays.copyOfRange(source, sourceData + 8000, sourceData + 24000),
                Arrays.copyOfRange(data, data.length - 16000, data.length));

        // Confirming the dialog finishes the editor and starts the saved list.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Savedmusic.class.getName(), next.getComponent().getClassName());
        // The metadata retriever is given the cut's duration, so the list can show 00:02 for 2000
        // ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(saved.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(MediaFiles.durationMs(saved)));
        Savedmusic list = Robolectric.buildActivity(Savedmusic.class, next).setup().get();
        RecyclerView rows = list.recyclerView;
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and bind its first
        // row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cuttone.wav", ((TextView) row.findViewById(R.id.saved_row_title)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void anAdThatFailsToShowStillLeavesTheEditor() throws Exception {
        // Starts the process lifecycle provider, as it would run when the app launches.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        RingtoneEditActivity editor = edit(8000, 24000);
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Saved Successfully!".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        // Ads are turned on only after the save, and turned off again below, so the static flag
        // does not carry into other tests.
        AppState.adsEnabled = true;
        UnshownInterstitial ad = new UnshownInterstitial();
        AppState.interstitialAd = ad;
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The ad fails to show, yet the editor must still finish and adShowing must end false.
        ad.failToShow();
        shadowOf(Looper.getMainLooper()).idle();
        AppState.adsEnabled = false;
        assertTrue(editor.isFinishing());
        assertFalse(AppState.adShowing);
    }

    @Test
    public void playsOnlyTheSelection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneEditActivity.class).putExtra("path", song.getPath());
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
        // Frames 8000 to 16000 select 1 s to 2 s of the song.
        editor.endBar.setProgress(16000);
        editor.startBar.setProgress(8000);
        editor.playButton.performClick();
        // Half a second in, the selection is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(editor.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(editor.player.isPlaying());
        int stoppedAt = editor.player.getCurrentPosition();
        // After 1.2 s, playback has stopped at the selection's end, 2000 ms, allowing up to 100 ms
        // over.
        assertTrue(String.valueOf(stoppedAt), stoppedAt >= 2000 && stoppedAt < 2100);
    }

    @Test
    public void aTooSmallCutIsRefused() throws Exception {
        // 300 frames at 8 kHz is 37.5 ms, which the editor refuses.
        edit(8000, 8300);
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.too_small_error),
                shadowOf((AlertDialog) alert).getMessage().toString());
        // The refused cut leaves the saved folder empty.
        assertEquals(0, savedFolder.list().length);
    }

    @Test
    public void aFailedWriteIsReportedAndLeavesNoFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneEditActivity.class).putExtra("path", song.getPath());
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
        // The song loses its samples while the editor is open.
        Files.write(song.toPath(), Arrays.copyOf(Files.readAllBytes(song.toPath()), 100));
        // The save now reads a file cut down to 100 bytes.
        editor.findViewById(R.id.save).performClick();
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(editor.getString(R.string.write_error),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The failed write leaves no file in the saved folder.
        assertEquals(0, savedFolder.list().length);
    }
}
