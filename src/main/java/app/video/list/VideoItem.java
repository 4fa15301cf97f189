package app.video.list;

public class VideoItem {

    public String title,path,duration;

    public double sizeBytes;

    /** The file path as the media store's data column gives it (the video search list's rows). */
    public String dataPath;

    public VideoItem() {
    }

    public VideoItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    /**
     * contentUri is not stored. duration is display text and sizeBytes is in bytes.
     */
    public VideoItem(int contentUri, String title, String path, String duration, double sizeBytes) {
        this.title = title;
        this.path  = path;
        this.duration=duration;
        this.sizeBytes=sizeBytes;
    }
}
