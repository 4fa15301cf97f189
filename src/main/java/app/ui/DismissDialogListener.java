/*
 * Stateless button handler shared through one static instance; it only dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance;

    static {
        // Created once when the class loads.
        instance = new DismissDialogListener();
    }

    public final void onClick(DialogInterface dialogInterface, int index) {
        dialogInterface.dismiss();
    }
}
