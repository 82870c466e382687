/*
 * Shared dialog button handler that only dismisses its dialog; Homepresenter uses it as the retry
 * dialog's cancel button.
 */
package app.book.home;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
