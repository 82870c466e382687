/*
 * Runnable that passes the activity's current book to bindBook, reading currentBook when it runs
 * rather than when it is built.
 */
package app.book.ui;

import com.app.tim.book.test.TestActivity;

public final class LoadChapterRunnable implements Runnable {
    public final TestActivity activity;

    @Override
    public final void run() {
        activity.bindBook(activity.currentBook);
    }

    public LoadChapterRunnable(TestActivity activity) {
        this.activity = activity;
    }
}
