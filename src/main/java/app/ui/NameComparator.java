/*
 * Orders Song objects by title, ignoring case; one shared instance is created when the class
 * loads.
 */
package app.ui;

import app.media.Song;

import java.util.Comparator;

public final class NameComparator implements Comparator {

    public static final NameComparator instance;

    static {
        instance = new NameComparator();
    }

    public final int compare(Object o1, Object o2) {
        Song song1 = (Song)o1;
        Song song2 = (Song)o2;
        // Titles such as "abc" and "ABC" compare as 0. A null title throws NullPointerException.
        return song1.title.compareToIgnoreCase(song2.title);
    }
}
