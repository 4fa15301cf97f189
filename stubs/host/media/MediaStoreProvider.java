package host.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Android host's media store, the provider behind the authority "media" that
 * Robolectric does not have. It keeps the MediaStore tables that the app reads and writes (audio
 * with genres, playlists and their members, video, files) in an in-memory SQLite database, filled
 * by scan(folder) from the media files found there. One store serves every volume name. Register
 * it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media"), then call scan.
 * It also answers the scanner's MediaStore.scanFile and does the system's part of
 * MediaStore.createDeleteRequest (call, allowDeleteRequest).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, VIDEO = 3, VIDEO_ID = 4, FILES = 5, FILE_ID = 6,
            GENRES = 7, GENRE_ID = 8, GENRE_MEMBERS = 9, PLAYLISTS = 10, PLAYLIST_ID = 11,
            PLAYLIST_MEMBERS = 12, PLAYLIST_MEMBER_ID = 13;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"audio/media", "audio/media/#", "video/media", "video/media/#", "file", "file/#",
                "audio/genres", "audio/genres/#", "audio/genres/#/members", "audio/playlists",
                "audio/playlists/#", "audio/playlists/#/members", "audio/playlists/#/members/#"};
        for (int i = 0; i < paths.length; i++) MATCHER.addURI("media", "*/" + paths[i], i + 1);
    }

    public SQLiteDatabase db;
    /** The folder that scan read last; files written through openFile without a path go there. */
    public File folder;
    /** The media of the last delete request (MediaStore.createDeleteRequest), until the user allows it. */
    public final List<Uri> deleteRequest = new ArrayList<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, duration INTEGER, artist TEXT, album TEXT, album_id INTEGER, year INTEGER,"
                + " track INTEGER, is_music INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, datetaken INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT)");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type=2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type=3");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio_genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                + " genre_id INTEGER)");
        db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, m.audio_id, m.genre_id"
                + " FROM audio JOIN audio_genres_map m ON audio._id = m.audio_id");
        db.execSQL("CREATE TABLE audio_playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                + " date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                + " playlist_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE VIEW playlist_members AS SELECT m._id, m.audio_id, m.playlist_id, m.play_order,"
                + " a._data, a.title, a.artist, a.album, a.album_id, a.duration, a.is_music, a.mime_type"
                + " FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
        return true;
    }

    /** Where a URI reads, where it writes, the rows it names and the values an insert gets. */
    private static final class Target {
        String read, write, where;
        String[] args;
        final ContentValues extra = new ContentValues();
    }

    private Target target(Uri uri) {
        Target t = new Target();
        int match = MATCHER.match(uri);
        String id = uri.getPathSegments().size() > 3 ? uri.getPathSegments().get(3) : null;
        switch (match) {
            case AUDIO: case AUDIO_ID: case VIDEO: case VIDEO_ID:
                int type = match <= AUDIO_ID ? 2 : 3;
                t.read = type == 2 ? "audio" : "video";
                t.write = "files";
                t.where = "media_type=" + type;
                t.extra.put("media_type", type);
                if (match == AUDIO_ID || match == VIDEO_ID) {
                    t.where += " AND _id=?";
                    t.args = new String[]{id};
                }
                break;
            case FILES: case FILE_ID:
                t.read = t.write = "files";
                if (match == FILE_ID) {
                    t.where = "_id=?";
                    t.args = new String[]{uri.getPathSegments().get(2)};
                }
                break;
            case GENRES: case GENRE_ID: case PLAYLISTS: case PLAYLIST_ID:
                t.read = t.write = match <= GENRE_ID ? "audio_genres" : "audio_playlists";
                if (match == GENRE_ID || match == PLAYLIST_ID) {
                    t.where = "_id=?";
                    t.args = new String[]{id};
                }
                break;
            case GENRE_MEMBERS: case PLAYLIST_MEMBERS: case PLAYLIST_MEMBER_ID:
                String owner = match == GENRE_MEMBERS ? "genre_id" : "playlist_id";
                t.read = match == GENRE_MEMBERS ? "genre_members" : "playlist_members";
                t.write = match == GENRE_MEMBERS ? "audio_genres_map" : "audio_playlists_map";
                t.where = owner + "=?";
                t.extra.put(owner, Long.parseLong(id));
                t.args = match == PLAYLIST_MEMBER_ID ? new String[]{id, uri.getLastPathSegment()} : new String[]{id};
                if (match == PLAYLIST_MEMBER_ID) t.where += " AND _id=?";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return t;
    }

    private static String where(Target t, String selection) {
        if (selection == null || selection.isEmpty()) return t.where;
        return t.where == null ? selection : t.where + " AND (" + selection + ")";
    }

    private static String[] args(Target t, String[] selectionArgs) {
        if (selectionArgs == null) return t.args;
        return t.args == null ? selectionArgs : DatabaseUtils.appendSelectionArgs(t.args, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        return db.query(t.read, projection, where(t, selection), args(t, selectionArgs), null, null,
                sortOrder == null || sortOrder.isEmpty() ? null : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        ContentValues row = new ContentValues(values);
        row.putAll(t.extra);
        long id = db.insert(t.write, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        int count = db.delete(t.write, where(t, selection), args(t, selectionArgs));
        // Members of deleted media, genres and playlists go with them.
        db.execSQL("DELETE FROM audio_genres_map WHERE audio_id NOT IN (SELECT _id FROM files)"
                + " OR genre_id NOT IN (SELECT _id FROM audio_genres)");
        db.execSQL("DELETE FROM audio_playlists_map WHERE audio_id NOT IN (SELECT _id FROM files)"
                + " OR playlist_id NOT IN (SELECT _id FROM audio_playlists)");
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        return db.update(t.write, values, where(t, selection), args(t, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * MediaStore.scanFile ("scan_file", the path as arg, as MediaScannerConnection sends it): the file, or the
     * files under a folder, are scanned in and a file that is gone loses its row; the answer holds the file's
     * row under Intent.EXTRA_STREAM.
     * MediaStore.createDeleteRequest: the system keeps the media and answers with the PendingIntent
     * of its confirmation screen; the media go once the user allows it (allowDeleteRequest).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("scan_file".equals(method)) {
            File file = new File(arg);
            if (file.isDirectory()) scan(file);
            else if (file.exists()) result.putParcelable(Intent.EXTRA_STREAM, scanFile(file));
            else delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{arg});
            return result;
        }
        if (!"create_delete_request".equals(method)) return null;
        ClipData media = extras.getParcelable("clip_data");
        deleteRequest.clear();
        for (int i = 0; i < media.getItemCount(); i++) deleteRequest.add(media.getItemAt(i).getUri());
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent("host.media.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user allowed the delete request: as the system does then, each item's row and file go. */
    public void allowDeleteRequest() {
        for (Uri uri : deleteRequest) {
            Cursor row = query(uri, new String[]{"_data"}, null, null, null);
            while (row.moveToNext()) new File(row.getString(0)).delete();
            row.close();
            delete(uri, null, null);
        }
        deleteRequest.clear();
    }

    /** A media row's file; a row written with no path gets one in the scanned folder. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        if (match != AUDIO_ID && match != VIDEO_ID && match != FILE_ID) throw new FileNotFoundException(uri.toString());
        long id = ContentUris.parseId(uri);
        String path = DatabaseUtils.stringForQuery(db, "SELECT IFNULL(_data, '') FROM files WHERE _id=?",
                new String[]{String.valueOf(id)});
        if (path.isEmpty()) {
            String title = DatabaseUtils.stringForQuery(db, "SELECT IFNULL(title, _id) FROM files WHERE _id=?",
                    new String[]{String.valueOf(id)});
            path = new File(folder != null ? folder : getContext().getFilesDir(), title).getPath();
            ContentValues data = new ContentValues();
            data.put("_data", path);
            db.update("files", data, "_id=?", new String[]{String.valueOf(id)});
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** Adds every audio and video file under the folder that the store does not hold yet. */
    public void scan(File dir) {
        if (folder == null) folder = dir;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) scan(file);
            else scanFile(file);
        }
    }

    /** Adds the audio or video file unless the store holds it already; its row's content uri, null for other files. */
    private Uri scanFile(File file) {
        String name = file.getName();
        String mime = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        int type = mime == null ? 0 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
        if (type == 0) return null;
        // The platform's scan names no volume (MediaStore.scanFile sends the path alone); one store serves all.
        Uri media = type == 2 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Video.Media.getContentUri("external");
        long id = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), 0) FROM files WHERE _data=?", new String[]{file.getPath()});
        if (id > 0) return ContentUris.withAppendedId(media, id);
        MediaFiles.Info info = MediaFiles.read(file);
        File parent = file.getParentFile();
        String album = info.album != null ? info.album : parent.getName();
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("title", info.title != null ? info.title : name.substring(0, name.lastIndexOf('.')));
        row.put("mime_type", mime);
        row.put("media_type", type);
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("duration", info.durationMs);
        row.put("artist", info.artist != null ? info.artist : "<unknown>");
        row.put("album", album);
        row.put("album_id", idOf("albums", "album", album));
        row.put("year", info.year);
        row.put("track", info.track);
        row.put("is_music", type == 2 ? 1 : 0);
        row.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
        row.put("bucket_display_name", parent.getName());
        id = db.insert("files", null, row);
        if (type == 2 && info.genre != null) {
            ContentValues member = new ContentValues();
            member.put("audio_id", id);
            member.put("genre_id", idOf("audio_genres", "name", info.genre));
            db.insert("audio_genres_map", null, member);
        }
        return ContentUris.withAppendedId(media, id);
    }

    private long idOf(String table, String column, String value) {
        ContentValues row = new ContentValues();
        row.put(column, value);
        db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE " + column + "=?", new String[]{value});
    }
}
