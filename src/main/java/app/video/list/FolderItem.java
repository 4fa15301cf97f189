package app.video.list;

/**
 * A folder of the video tab: its media store bucket, name, the path of the video whose frame is
 * its thumbnail, and its video count (as text).
 */
public class FolderItem {
    public final String bucketId;
    public final String name;
    public final String thumbPath;
    public final String count;

    public FolderItem(String bucketId, String name, String thumbPath, String count) {
        this.bucketId = bucketId;
        this.name = name;
        this.thumbPath = thumbPath;
        this.count = count;
    }
}
