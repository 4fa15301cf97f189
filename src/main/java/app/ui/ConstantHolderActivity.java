/*
 * Holds zero as the request code for external storage permission requests.
 */
package app.ui;

import android.app.Activity;

public class ConstantHolderActivity extends Activity {
    public static final int PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE = 0;

}
