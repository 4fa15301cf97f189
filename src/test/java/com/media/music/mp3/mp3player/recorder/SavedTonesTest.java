/*
 * Robolectric tests drive the saved-tones list (Savedmusic) through its rows and their menus, then
 * check the files on disk, the sample media store's rows, the system ringtone settings and the
 * toasts. setUp writes two WAV files into the app-named folder under the public Downloads
 * directory, registers a media store in a temporary folder, and gives the shadow
 * MediaMetadataRetriever each file's duration before the activity is built. The row helper lays
 * out the RecyclerView and finds a row by its title. The menu helper clicks that row's menu button
 * and returns the dialog it opens. canWriteSettings sets the WRITE_SETTINGS app-op that the "set
 * as" actions check. The nested Contacts provider, registered under the contacts authority, keeps
 * one table so a test can read back the ringtone written for a picked contact.
 */
package com.media.music.mp3.mp3player.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.ShareActivity;

import app.ringtone.MediaScanUtil;
import host.media.MediaFiles;
import host.media.MediaStoreProvider;
import host.media.SampleMedia;
import host.server.MainLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The saved tones: the row menu's rename, delete and "set as", and the share screen that a row opens. */
@RunWith(RobolectricTestRunner.class)
public class SavedTonesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Context context;
    /**
     * The folder the screen lists, named after the app's name string.
     */
    File saved;
    File tone;
    /**
     * Its db is queried directly to see which file the screen marked as ringtone or alarm and what
     * path each row holds.
     */
    MediaStoreProvider store;
    Savedmusic screen;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name));
        // Tone.wav is the file most tests act on; its 2000 later shows as 00:02 on the share
        // screen.
        tone = SampleMedia.wav(saved, "Tone.wav", 2000, null, null, null);
        SampleMedia.wav(saved, "Other.wav", 1000, null, null, null);
        store = SampleMedia.register(folder.newFolder("store"));
        SampleMedia.installMediaInfo();
        // Runs before the activity is built, so the rows created at setup find a duration for
        // every file already in the folder.
        knowDurations();
        screen = Robolectric.buildActivity(Savedmusic.class).setup().get();
    }


    /** Robolectric's MediaMetadataRetriever is told the saved files' durations. */
    void knowDurations() {
        for (File file : saved.listFiles()) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(MediaFiles.durationMs(file)));
        }
    }

    /** The row of the named file, laid out. */
    View row(String name) {
        // Repeated here because files may have been renamed or added since setUp, and each new
        // path needs its own duration entry.
        knowDurations();
        RecyclerView rows = screen.recyclerView;
        // A fixed 480 by 800 measure and layout makes the RecyclerView create and bind view
        // holders; without a layout pass findViewHolderForAdapterPosition has nothing to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.saved_row_title)).getText().toString().equals(name)) return row;
        }
        // A missing title fails the test here, which lets a bare call to row serve as an assertion
        // that the list shows the file.
        throw new AssertionError("no row " + name);
    }

    Dialog menu(String name) {
        // The row's menu button opens a dialog whose views carry the rename, delete and set-as
        // actions, so the latest dialog is that menu.
        row(name).findViewById(R.id.menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    void canWriteSettings(int mode) {
        // MODE_ERRORED makes the screen treat the write-settings grant as missing, and
        // MODE_ALLOWED as given.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void renameKeepsOtherTonesAndDeleteRemovesTheTone() {
        menu("Tone.wav").findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText);
        assertEquals("Tone.wav", name.getText().toString());
        // Other.wav already exists in the folder, so okay must set an error on the field and leave
        // Tone.wav untouched.
        name.setText("Other.wav");
        rename.findViewById(R.id.okay).performClick();
        assertEquals("Filename already exists.", name.getError().toString());
        assertTrue(tone.exists());

        name.setText("Ring.wav");
        rename.findViewById(R.id.okay).performClick();
        assertFalse(tone.exists());
        assertTrue(new File(saved, "Ring.wav").exists());
        // Finding Ring.wav proves the list was refreshed after the rename.
        row("Ring.wav");

        menu("Ring.wav").findViewById(R.id.delete).performClick();
        // The delete confirmation is a SweetAlert dialog, so its confirm button id comes from that
        // library's R class.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(new File(saved, "Ring.wav").exists());
        // Only Other.wav remains of the two files from setUp.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void setAsRingtoneWaitsForTheWriteSettingsGrant() throws Exception {
        // With the grant refused, set as ringtone asks first instead of writing the setting.
        canWriteSettings(AppOpsManager.MODE_ERRORED);
        menu("Tone.wav").findViewById(R.id.set_as_ringtone).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // The tone's path is held in MediaScanUtil.pendingPath while the settings screen is open,
        // and no ringtone is set yet.
        assertEquals(tone.getPath(), MediaScanUtil.pendingPath);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        // The grant is given before the result arrives, so the held path is used when the screen
        // returns.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Setting the ringtone finishes off the test thread, so the main looper is polled until
        // the success toast appears.
        MainLooper.waitFor(() -> "Set Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) != null);
        // The store row flagged is_ringtone must hold the same bytes as Tone.wav.
        String copy = DatabaseUtils.stringForQuery(store.db, "SELECT _data FROM files WHERE is_ringtone=1", null);
        assertArrayEquals(Files.readAllBytes(tone.toPath()), Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void aPickedContactGetsTheToneAsItsRingtone() throws Exception {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Contact 7, Ann, starts with no custom ringtone.
        contacts.db.execSQL("INSERT INTO contacts VALUES (7, 'Ann', NULL)");
        menu("Tone.wav").findViewById(R.id.set_as_contact).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        // Request code 1 is the one the screen checks in onRequestPermissionsResult.
        assertEquals(1, ask.requestCode);
        // Drains the started activity of the system permission dialog so that the next one read is
        // the contact picker.
        shadowOf(screen).getNextStartedActivityForResult(); // the system's permission dialog
        // Both results are 0, PERMISSION_GRANTED, for the two contacts permissions.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        MainLooper.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked contact's URI ends in 7, the segment Contacts.query selects by.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals("Tone is now the ringtone of Ann", ShadowToast.getTextOfLatestToast());
        // The stored custom ringtone is a URI whose last segment is a store row id; that row's
        // _data must be the tone's path.
        Uri ringtone = Uri.parse(DatabaseUtils.stringForQuery(contacts.db, "SELECT custom_ringtone FROM contacts WHERE _id=7", null));
        assertEquals(tone.getPath(), DatabaseUtils.stringForQuery(store.db, "SELECT _data FROM files WHERE _id=?",
                new String[]{ringtone.getLastPathSegment()}));
    }

    @Test
    public void withTheGrantAnAlarmIsSetAtOnce() {
        // With the grant already present the alarm is set at once, with no dialog or settings
        // screen in between.
        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        menu("Other.wav").findViewById(R.id.set_as_alarm).performClick();
        assertEquals("Set Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM) != null);
        // Exactly one row is flagged as alarm.
        assertEquals(1, DatabaseUtils.longForQuery(store.db, "SELECT COUNT(*) FROM files WHERE is_alarm=1", null));
    }

    @Test
    public void theShareScreenPlaysAndDeletesTheTone() {
        row("Tone.wav").performClick();
        // A tap on a row opens the share screen, and its intent is reused below to build two
        // ShareActivity instances.
        Intent open = shadowOf(screen).getNextStartedActivity();

        assertEquals(tone.getPath(), open.getStringExtra("AudioPath"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // Idling lets playback start and the end time be filled in.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.mediaPlayer.isPlaying());
        assertEquals("00:02", share.endtime.getText().toString());

        share.delete.performClick();
        share.deleteDialog.findViewById(R.id.ok).performClick();
        assertFalse(tone.exists());
        assertTrue(share.isFinishing());
        assertFalse(share.deleteDialog.isShowing());
        assertEquals("File Deleted....", ShadowToast.getTextOfLatestToast());

        // A file that is gone already is not reported as deleted.
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        again.delete.performClick();
        again.deleteDialog.findViewById(R.id.ok).performClick();
        assertEquals("Something Wants Wrong...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aToneWithoutExtensionIsSetAndAnUnreadableOneListed() throws Exception {
        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        // A file with no extension at all, to check that setting it as a tone still works.
        SampleMedia.wav(saved, "Ring", 1000, null, null, null);
        File bad = SampleMedia.wav(saved, "Bad.wav", 1000, null, null, null);
        // The retriever throws for Bad.wav, so its row must still be listed, with 00:00 for its
        // time.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad.getPath()), new IllegalArgumentException());
        // Rebuilt so the list picks up the two files added after setUp.
        screen = Robolectric.buildActivity(Savedmusic.class).setup().get();
        assertEquals("00:00", ((TextView) row("Bad.wav").findViewById(R.id.time)).getText().toString());
        menu("Ring").findViewById(R.id.set_as_alarm).performClick();
        assertEquals("Set Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileInPlaceOfTheFolderListsNothing() throws Exception {
        // The folder is emptied and replaced by a plain file of the same name; the list must then
        // be empty.
        for (File file : saved.listFiles()) file.delete();
        assertTrue(saved.delete() && saved.createNewFile());
        screen = Robolectric.buildActivity(Savedmusic.class).setup().get();
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aPermanentContactsDenialIsNotAskedAgain() {
        // Results of -1, PERMISSION_DENIED, for both contacts permissions must not make the screen
        // request them again.
        screen.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, new int[]{-1, -1});
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void playAfterThePauseOfTheDetailsKeepsOneTimer() {
        row("Tone.wav").performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The timer from the first start of playback, kept to check it was stopped.
        Timer first = share.timer;
        share.details.performClick();
        // Playing again after the details tap must cancel the old timer: java.util.Timer.schedule
        // throws IllegalStateException once a timer is cancelled.
        share.button.performClick();
        assertTrue(share.mediaPlayer.isPlaying());
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        // Ends playback so the player does not run past the test.
        share.stopPlayback();
    }

    /** The system's contacts, as far as the picked contact's ringtone goes: one table. */
    public static class Contacts extends ContentProvider {
        /**
         * An in-memory database, since SQLiteDatabase.create takes a null factory and has no file.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Ignores the given selection and order and selects by the URI's last path segment, so
            // a contact URI ending in 7 returns row 7.
            return db.query("contacts", columns, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Passes the caller's selection through, so the screen's own where clause decides
            // which contact row gets the ringtone.
            return db.update("contacts", values, where, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }
    }
}
