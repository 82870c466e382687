package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final TestActivity activity;

    @Override
    public final void onClick(View view) {
        TestActivity this_ = this.activity;
        View view2 = this_.footerView;
        // Acts only once the panel has been inflated. It hides the panel, tells the activity, then
        // hides the keyboard.
        if (view2 != null) {
            view2.setVisibility(View.GONE);
            this_.onDownloadPanelHidden();
            this_.hideKeyboard();
        }

    }

    public CancelClickListener(TestActivity activity) {
        this.activity = activity;
    }
}
