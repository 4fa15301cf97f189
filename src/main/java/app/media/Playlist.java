/*
 * Holds a media-store playlist's id, its name and the audio ids of its members, which addAudio
 * keeps in order and free of duplicates.
 */
package app.media;

import java.util.ArrayList;

public class Playlist {
    public long id;
    public String name;
    public ArrayList<Long> audioIds = new ArrayList();

    public Playlist(long id, String name){
        this.id = id;
        this.name = name;
    }

    public void addAudio(long id){
        if (audioIds.contains(id)) return;
        audioIds.add(id);
    }
}
