/*
 * Closes the download panel: once the footer view has been inflated, it is hidden, the activity is
 * told, and the keyboard is put away. A click before the footer exists does nothing.
 */
package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final TestActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.footerView != null) {
            activity.footerView.setVisibility(View.GONE);
            activity.onDownloadPanelHidden();
            activity.hideKeyboard();
        }

    }

    public CancelClickListener(TestActivity activity) {
        this.activity = activity;
    }
}
