/*
 * Starts caching a chosen range of a book's chapters once the user picks it in the loading
 * overlay. It hides the footer, resets the splash ad state and queues a shelf save with flag 1. It
 * then posts a ChapterCacheTask to the worker handler, with a DownloadCountCallback that shares
 * zeroed success and failure counters with the activity.
 */
package app.book.ui;

import android.view.View;

import app.ads.cache.SplashAdManager;
import app.ads.worker.ChapterCacheTask;
import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.reader.ui.dialog.LoadingOverlay;
import app.shelf.ShelfHelper;

import com.app.tim.book.test.TestActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChapterRangeCallback implements LoadingOverlay.OnRangeSelectedListener {
        public final TestActivity activity;
        public final BookShelfBean book;
        public final BookInfoBean bookInfo;

        @Override
        public final void onRangeSelected(int start, int end) {
            View footerView = activity.footerView;
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
                activity.resetView();
                activity.hideKeyboard();
            }

            SplashAdManager.getInstance().reset();
            // Flag 1 adds bit 1 to the stored saveType, the bit ShelfChangeListener handles for a
            // shelf in mode 1.
            ShelfHelper.saveShelfAsync(book, 1);
            // end is inclusive: start 3 and end 7 give subList(3, 8), five chapters, matching
            // total = 8 - 3.
            List<ChapterInfo>  chapters = bookInfo.chapters.subList(start, end + 1);
            AtomicInteger success = new AtomicInteger();
            AtomicInteger failed = new AtomicInteger();
            int total = end + 1 - start;
            String origin = bookInfo.origin;
            DownloadCountCallback downloadCountCallback = new DownloadCountCallback(activity, success, failed, total);
            ThreadHelper.getWorkerHandler().post(new ChapterCacheTask(chapters, downloadCountCallback, origin));
        }

        public ChapterRangeCallback(TestActivity activity, BookShelfBean book, BookInfoBean bookInfo) {
            this.activity = activity;
            this.book = book;
            this.bookInfo = bookInfo;
        }
    }
