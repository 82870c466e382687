/*
 * When a book operation reports back, posts a ChapterListUpdater for the test activity to
 * ThreadHelper's main handler. The success flag is not checked.
 */
package app.book.ui;

import app.book.db.entity.BookShelfBean;
import app.ads.worker.ThreadHelper;
import com.app.tim.book.test.TestActivity;

public final class TestActivityBookCallback implements BookShelfBean.BooleanCallback {
    public final TestActivity activity;

    @Override
    public final void onResult(boolean isSuccess) {
        ThreadHelper.getMainHandler().post(new ChapterListUpdater(activity));
    }

    public TestActivityBookCallback(TestActivity activity) {
        this.activity = activity;
    }
}
