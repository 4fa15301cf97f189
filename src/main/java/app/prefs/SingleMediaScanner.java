/*
 * Asks the system media scanner to index one file. The constructor connects; the connected
 * callback requests the scan; the completion callback disconnects and logs the path and the
 * resulting uri.
 */
package app.prefs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public File file;
    public MediaScannerConnection scanner;

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
        Log.e("aaaa", "SingleMediaScanner:1 " + path);
        Log.e("aaaa", "SingleMediaScanner:2 " + uri);
    }

    public SingleMediaScanner(Context context, File file) {
        this.file = file;
        // The connection is assigned before connect because onMediaScannerConnected reads the
        // scanner field.
        this.scanner = new MediaScannerConnection(context, this);
        this.scanner.connect();
    }

}
