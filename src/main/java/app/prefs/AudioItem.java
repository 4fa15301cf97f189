package app.prefs;

/**
 * One entry of the uploaded-audio list: the file's address ("file") and its label ("id").
 */
public class AudioItem {
    public String path;
    public String label;
}
