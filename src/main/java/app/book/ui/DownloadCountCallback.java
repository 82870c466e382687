package app.book.ui;

import app.ads.worker.ThreadHelper;
import app.reader.ui.CacheContract;

import com.app.tim.book.test.TestActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tallies per-item results in counters shared by all callbacks of one download, then posts a
 * display update.
 */
public final class DownloadCountCallback implements CacheContract.CacheListener {
   public final TestActivity activity;
   public final AtomicInteger successCount;
   public final AtomicInteger failureCount;
   public final int total;

   @Override
   public final void onChapterCached(int result) {
      // Non-negative results count as successes and negative ones as failures.
      if (result >= 0) {
         successCount.addAndGet(1);
      } else {
         failureCount.addAndGet(1);
      }

      // Each result posts its own update to the main handler, so the UI is always touched on the
      // main thread whatever thread calls onChapterCached.
      Runnable showResultTask = new DownloadProgressTask(activity, successCount, total, failureCount);
      ThreadHelper.getMainHandler().post(showResultTask);
   }

   public DownloadCountCallback(TestActivity activity, AtomicInteger successCount, AtomicInteger failureCount, int total) {
      this.activity = activity;
      this.successCount = successCount;
      this.failureCount = failureCount;
      this.total = total;
   }
}
