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
   public final int pageCount;

   @Override
   public final void onChapterCached(int result) {
      TestActivity this_ = this.activity;
      AtomicInteger successCount = this.successCount;
      AtomicInteger failureCount = this.failureCount;
      int pageCount = this.pageCount;
      // Non-negative results count as successes and negative ones as failures.
      if (result >= 0) {
         successCount.addAndGet(1);
      } else {
         failureCount.addAndGet(1);
      }

      // Each result posts its own update to the main handler, so the UI is always touched on the
      // main thread whatever thread calls onResult.
      Runnable showResultTask = new DownloadProgressTask(this_, successCount, pageCount, failureCount);
      ThreadHelper.getMainHandler().post(showResultTask);
   }

   public DownloadCountCallback(TestActivity activity, AtomicInteger successCount, AtomicInteger failureCount, int pageCount) {
      this.activity = activity;
      this.successCount = successCount;
      this.failureCount = failureCount;
      this.pageCount = pageCount;
   }
}
