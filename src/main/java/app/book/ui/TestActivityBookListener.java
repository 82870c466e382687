/*
 * When the book callback fires, posts a LoadChapterRunnable for the test activity to
 * ThreadHelper's main handler, whether the operation succeeded or not.
 */
package app.book.ui;

import app.book.db.entity.BookShelfBean;
import app.ads.worker.ThreadHelper;
import com.app.tim.book.test.TestActivity;

public final class TestActivityBookListener implements BookShelfBean.BooleanCallback {
    public final TestActivity activity;

    @Override
    public final void onResult(boolean success) {
        ThreadHelper.getMainHandler().post(new LoadChapterRunnable(activity));
    }

    public TestActivityBookListener(TestActivity activity) {
        this.activity = activity;
    }
}
