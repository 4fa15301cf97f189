/*
 * Builds in-memory lists of music tracks and playlists from the Android media store, for the one
 * volume chosen by the location argument. scan loads the genre id-to-name table, maps each song id
 * to a genre id through each genre's member list, then calls scanSongs, which attaches genre names
 * to songs, and then scanPlaylists. The public lists and maps are shared state that each pass
 * replaces or refills. The scanning flag makes a scan call that arrives while one is running
 * return at once.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;
import android.provider.MediaStore.Audio.PlaylistsColumns;
import app.ui.ExceptionLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MediaLibrary {
    /**
     * Set at the start of scan and cleared at its end or just before its "both" exception; while
     * it is true, another scan call returns at once.
     */
    public boolean scanning;
    public ArrayList<Song> songs = new ArrayList();
    public ArrayList<Playlist> playlists = new ArrayList();
    /**
     * Genre id to genre name, both as the media store's strings; scan rebuilds it each time.
     */
    public HashMap<String, String> genres = new HashMap<>();
    /**
     * Song id in decimal string form to genre id; keys are built with Long.toString so scanSongs
     * can look them up from Song.id.
     */
    public HashMap<String, String> songGenres = new HashMap<>();
    public ContentResolver resolver;

    public void scan(Context c, String location){
        if (scanning) return;
        scanning = true;
        // Only scan empties the song list; scanSongs appends, so calling it alone adds to what is
        // already there.
        songs.clear();
        resolver = c.getContentResolver();
        Uri uri = null;
        // Any location other than "internal", "both" included, reads genres from the external
        // volume.
        if (location.equals("internal")){
            uri = MediaStore.Audio.Genres.INTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        }
        genres = new HashMap();
        String[] fields = {Genres._ID, Genres.NAME};
        Cursor ghcur = resolver.query(uri, fields, null, null, null);
        ghcur.moveToFirst();
        while (!ghcur.isAfterLast()){
            genres.put(ghcur.getString(0), ghcur.getString(1));
            ghcur.moveToNext();
        }
        ghcur.close();
        songGenres = new HashMap();
        if (location.equals("both")){
            // This throws only after the genre table has already been replaced; the flag is cleared
            // first so that a later scan still runs.
            scanning = false;
            throw new RuntimeException("Can't scan from both locations - not implemented");
        }
        // If a song belongs to several genres, the later put wins, and the HashMap's iteration
        // order decides which genre that is.
        for (String g_id : genres.keySet()){
            // Each genre's own members, so every song is mapped to the genre it belongs to.
            Uri membersUri = Genres.Members.getContentUri(location, Long.parseLong(g_id));
            Cursor cs = resolver.query(membersUri, new String[]{"_id"}, null, null, null);
            cs.moveToFirst();
            while (!cs.isAfterLast()){
                long song_id = cs.getLong(cs.getColumnIndex(Media._ID));
                songGenres.put(Long.toString(song_id), g_id);
                cs.moveToNext();
            }
            cs.close();
        }
        // Songs are read after both genre maps are filled, because scanSongs looks genres up in
        // them; playlists do not use the song list.
        scanSongs(c, location);
        scanPlaylists(c, location);
        scanning = false;
    }

    /**
     * Rebuilds the playlist list: for each playlist on the volume it collects the audio ids of
     * members flagged as music, keeps the playlist only if at least one id was found, and sorts
     * the kept ones by name.
     */
    public void scanPlaylists(Context c, String location){
        playlists.clear();
        String[] selectFields = new String[]{PlaylistsColumns._ID, PlaylistsColumns.NAME};
        Uri playlistUri = location.equals("internal") ? Playlists.INTERNAL_CONTENT_URI :
                Playlists.EXTERNAL_CONTENT_URI;
        resolver = c.getContentResolver();
        Cursor plcursor = resolver.query(playlistUri, selectFields, null, null, null);
        plcursor.moveToFirst();
        while (!plcursor.isAfterLast()){
            Playlist pl = new Playlist(
                    plcursor.getLong(plcursor.getColumnIndex(PlaylistsColumns._ID)),
                    plcursor.getString(plcursor.getColumnIndex(PlaylistsColumns.NAME)));
            Uri playlistMembersUri = Playlists.Members.getContentUri(location, pl.id);
            Cursor plsongs = resolver.query(playlistMembersUri,
                    new String[]{Playlists.Members.AUDIO_ID}, Playlists.Members.IS_MUSIC+"=1", null, null);
            plsongs.moveToFirst();
            while (!plsongs.isAfterLast()){
                long fileId = plsongs.getLong(plsongs.getColumnIndex(Playlists.Members.AUDIO_ID));
                pl.addAudio(fileId);
                plsongs.moveToNext();
            }
            // Playlists with no members, or only non-music members, are left out.
            if (!new ArrayList(pl.audioIds).isEmpty()){
                playlists.add(pl);
            }
            plsongs.close();
            plcursor.moveToNext();
        }
        plcursor.close();
        Collections.sort(playlists, new Comparator<Playlist>() {
            @Override
            public int compare(Playlist o1, Playlist o2) {
                // Plain String ordering is case-sensitive, so "Zoo" sorts before "apple" because
                // uppercase letters have lower code points.
                return o1.name.compareTo(o2.name);
            }
        });
    }

    /**
     * Appends one Song per music row on the volume, fills its tags, looks its genre name up
     * through songGenres and then genres, and sorts the whole list by title.
     */
    public void scanSongs(Context c, String location){
        resolver = c.getContentResolver();
        Uri uri = location.equals("internal") ? Media.INTERNAL_CONTENT_URI : Media.EXTERNAL_CONTENT_URI;
        String mSelectionClause = Media.IS_MUSIC+"=1";
        String mSortOrder = "";
        String[] mProjection = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID, Media.YEAR, Media.TRACK, Media.DATA, Media.DURATION};
        Cursor musiccursor = resolver.query(uri, mProjection, mSelectionClause, null, mSortOrder);
        if (musiccursor != null && musiccursor.moveToFirst()){
            do {
                try {
                    long thisId = musiccursor.getInt(musiccursor.getColumnIndex(Media._ID));
                    Song song = new Song(thisId, musiccursor.getString(musiccursor.getColumnIndex(Media.DATA)));
                    song.title = musiccursor.getString(musiccursor.getColumnIndex(Media.TITLE));
                    song.artist = musiccursor.getString(musiccursor.getColumnIndex(Media.ARTIST));
                    song.album = musiccursor.getString(musiccursor.getColumnIndex(Media.ALBUM));
                    song.year = musiccursor.getInt(musiccursor.getColumnIndex(Media.YEAR));
                    int track = musiccursor.getInt(musiccursor.getColumnIndex(Media.TRACK));
                    song.duration = musiccursor.getInt(musiccursor.getColumnIndex(Media.DURATION));
                    song.albumId = musiccursor.getString(musiccursor.getColumnIndex(Media.ALBUM_ID));
                    // A song in no genre gets a null genreId; HashMap.get(null) then returns null,
                    // so genre becomes null rather than the empty default.
                    String genreId = songGenres.get(Long.toString(song.id));
                    song.genre = genres.get(genreId);
                    songs.add(song);
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("aaa"), "error");
                }
            } while (musiccursor.moveToNext());
        }
        if (musiccursor!=null)
            musiccursor.close();
        // Collections.sort is stable, so songs with equal titles keep the media store's row order.
        Collections.sort(songs, new Comparator<Song>() {
            @Override
            public int compare(Song s1, Song s2){
                return s1.title.compareTo(s2.title);
            }
        });
    }

}
