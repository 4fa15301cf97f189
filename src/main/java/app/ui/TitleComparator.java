/*
 * Orders Song objects by title, ignoring case; one shared instance is created when the class
 * loads.
 */
package app.ui;

import app.media.Song;

import java.util.Comparator;

public final class TitleComparator implements Comparator {

    public static final TitleComparator instance;

    static {
        instance = new TitleComparator();
    }

    public final int compare(Object o1, Object o2) {
        Song song1 = (Song)o1;
        Song song2 = (Song)o2;
        // Gives the same ordering as NameComparator. A non-Song argument throws
        // ClassCastException, and a null title throws NullPointerException.
        return song1.title.compareToIgnoreCase(song2.title);
    }
}
