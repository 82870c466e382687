/*
 * Back-button click handler that finishes the TestSortActivity it was built with, closing that
 * screen.
 */
package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestSortActivity;

public final class SortBackListener implements View.OnClickListener {
        public final TestSortActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }

        public SortBackListener(TestSortActivity activity) {
            this.activity = activity;
        }
    }
