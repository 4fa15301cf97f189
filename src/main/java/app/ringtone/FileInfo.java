/*
 * Plain holder pairing a file's display name with its path.
 */
package app.ringtone;

public class FileInfo  {
    public FileInfo(String fileName,String filePath, boolean isAlarm) {
        name = fileName;
        path = filePath;
    }
    public String name;
    public String path;
};
