/*
 * Click handler that finishes the activity it was built with, closing that screen.
 */
package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final TestActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public CloseClickListener(TestActivity activity) {
        this.activity = activity;
    }
}
