/*
 * Back-button click handler that finishes the TestRankActivity it was built with, closing that
 * screen.
 */
package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestRankActivity;

public final class RankBackListener implements View.OnClickListener {
        public final TestRankActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }

        public RankBackListener(TestRankActivity activity) {
            this.activity = activity;
        }
    }
