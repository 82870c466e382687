/*
 * Writes download progress into the activity's tip text. It reads the shared counters when it
 * runs, so the text shows their values at that moment rather than when it was posted.
 */
package app.book.ui;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.MainApplication;

import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadProgressTask implements Runnable {
        public final TestActivity activity;
        public final AtomicInteger downloaded;
        public final int total;
        public final AtomicInteger failedCount;

        @Override
        public final void run() {
            // Arguments go in the order downloaded, total, failed: 12 done of 20 with 1 failed
            // passes 12, 20, 1 to the already_download format.
            activity.downloadTipText.setText(String.format(MainApplication.getAppResources().getString(R.string.already_download), downloaded.get(), total, failedCount.get()));
        }

        public DownloadProgressTask(TestActivity activity, AtomicInteger downloaded, int total, AtomicInteger failedCount) {
            this.activity = activity;
            this.downloaded = downloaded;
            this.total = total;
            this.failedCount = failedCount;
        }
    }
