package app.reader.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tim.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.book.db.entity.BookShelfBean;
import app.novel.fetch.SourceRegistry;
import app.reader.ui.dialog.LoadingDismissListener;
import app.reader.ui.dialog.LoadingOverlay;

/**
 * The reader's page: one page of the open chapter with the chapter's title, the page number and
 * the clock. Pages forward and back, into the next or previous chapter past either end; keeps the
 * place in the book's chapterIndex and pageIndex.
 */
public class Chapter {

    /**
     * Main-thread handler: UiRefreshRunnable is posted here, so the clock text is set on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ReaderHost reader;

    public final TextView titleText;

    public final TextView pageText;

    public final TextView pageNumberText;

    public final TextView clockText;

    public final LoadingOverlay loading;

    /**
     * Daemon timer: its thread does not keep the process alive.
     */
    public final Timer clock = new Timer(true);

    /**
     * The last load asked for; the results of older loads are dropped.
     */
    public long requestTime;

    public int chapterIndex;

    public int pageIndex;

    public List<String> lines = new ArrayList<>();

    /**
     * Loads chapter chapterIndex to show it at pageIndex, first loading the book's chapter list
     * when it has none.
     */
    public void load(int chapterIndex, int pageIndex) {
        // A millisecond stamp, so two loads asked for in the same millisecond share it and both
        // pass show's check.
        requestTime = System.currentTimeMillis();
        loading.show();
        BookShelfBean book = reader.book;
        ChapterLoadCallback callback = new ChapterLoadCallback(reader, this, requestTime, chapterIndex, pageIndex);
        // With chapters present the callback runs at once, on this thread; otherwise only after
        // the source has saved the book.
        if (book.info.chapters.size() > 0) callback.onFinished(true);
        else {
            // Set before saveBook, so a finish reported right away still reaches this load.
            book.callback = callback::onFinished;
            SourceRegistry.saveBook(book);
        }
    }

    /**
     * Shows the loaded lines of a chapter at pageIndex (its last page when past the end), unless
     * another load was asked for since requestTime.
     */
    public void show(long requestTime, int chapterIndex, int pageIndex, List<String> lines) {
        // A stale result leaves the overlay up; the newer load dismisses it.
        if (requestTime != this.requestTime) return;
        loading.dismiss();
        this.chapterIndex = chapterIndex;
        this.lines = lines;
        reader.book.chapterIndex = chapterIndex;
        // The shelf's history lists a book by the title of the chapter last read.
        reader.book.lastChapterTitle = reader.book.info.chapters.get(chapterIndex).name;
        titleText.setText(reader.book.lastChapterTitle);
        // Clamps to the chapter's pages: Integer.MAX_VALUE, or 7 in a 3-page chapter, lands on
        // index 2, the last page.
        showPage(Math.max(0, Math.min(pageIndex, getPageCount() - 1)));
    }

    public void onLoadFailed() {
        loading.dismiss();
        pageText.setText(R.string.read_load_failed);
    }

    public int getPageCount() {
        int perPage = reader.pageConfig.getLinesPerPage();
        // Ceiling division: 25 lines at 10 per page makes 3 pages; no lines still makes one empty
        // page.
        return Math.max(1, (lines.size() + perPage - 1) / perPage);
    }

    public void showPage(int pageIndex) {
        this.pageIndex = pageIndex;
        reader.book.pageIndex = pageIndex;
        int perPage = reader.pageConfig.getLinesPerPage();
        // start is clamped so a page past the end shows empty text instead of throwing.
        int start = Math.min(lines.size(), pageIndex * perPage);
        pageText.setText(TextUtils.join("", lines.subList(start, Math.min(lines.size(), start + perPage))));
        // Shown 1-based: index 0 of 3 pages reads "1/3".
        pageNumberText.setText((pageIndex + 1) + "/" + getPageCount());
    }

    public void nextPage() {
        // On the last page of the last chapter nothing happens.
        if (pageIndex + 1 < getPageCount()) showPage(pageIndex + 1);
        else if (chapterIndex + 1 < reader.pageConfig.chapterCount) load(chapterIndex + 1, 0);
    }

    public void previousPage() {
        if (pageIndex > 0) showPage(pageIndex - 1);
        else if (chapterIndex > 0) load(chapterIndex - 1, Integer.MAX_VALUE);
    }

    /**
     * Finds the page's views in the activity and starts the clock, refreshed every minute.
     */
    public Chapter(Activity activity, ReaderHost reader) {
        this.reader = reader;
        titleText = activity.findViewById(R.id.tv_chapter_title);
        pageText = activity.findViewById(R.id.tv_page);
        pageNumberText = activity.findViewById(R.id.tv_page_number);
        clockText = activity.findViewById(R.id.tv_clock);
        loading = new LoadingOverlay(activity);
        loading.progressView.addView(new ProgressBar(activity));
        loading.overlayView.setOnClickListener(new LoadingDismissListener(loading));
        // First run at once, then every 60,000 ms.
        clock.schedule(new UiRefreshTask(this), 0, 60 * 1000);
    }
}
