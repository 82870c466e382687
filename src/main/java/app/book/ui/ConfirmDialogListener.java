/*
 * On the dialog's confirm button, saves the activity's current book through SourceRegistry,
 * dismisses the dialog and then shows the activity's progress bar, in that order.
 */
package app.book.ui;

import android.content.DialogInterface;
import android.view.View;

import app.novel.fetch.SourceRegistry;

import com.app.tim.book.test.TestActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final TestActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SourceRegistry.saveBook(activity.currentBook);
        dialog.dismiss();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public ConfirmDialogListener(TestActivity activity) {
        this.activity = activity;
    }
}
