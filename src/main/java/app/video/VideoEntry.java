package app.video;

/**
 * A video of the lists and of the next-video queue. The video lists' other members come with them.
 */
public class VideoEntry {
    public String path;
}
