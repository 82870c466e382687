/*
 * Dismisses the dialog for whichever button is pressed. It keeps no state, so the one shared
 * INSTANCE serves every dialog.
 */
package app.book.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
