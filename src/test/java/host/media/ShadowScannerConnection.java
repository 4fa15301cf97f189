package host.media;

import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implements;

/**
 * For tests and the start command (robolectric.properties): in place of Robolectric's shadow of
 * MediaScannerConnection, whose static scanFile only records the paths, the platform's own scanFile
 * runs: on its background thread it asks the media store (MediaStoreProvider's "scan_file") and
 * calls the listener back with each file's row, as on a device.
 */
@Implements(MediaScannerConnection.class)
public class ShadowScannerConnection {
}
