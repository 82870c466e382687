/*
 * Refreshes the chapter screen from the current book when run. An empty chapter list shows the
 * network error dialog instead. Otherwise it writes the chapter count and update time and appends
 * only the titles beyond those already held, so repeated runs grow the list without duplicates.
 */
package app.book.ui;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.ChapterInfo;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;

import java.util.List;

public final class ChapterListUpdater implements Runnable {
    public final TestActivity activity;

    @Override
    public final void run() {
        BookInfoBean book = activity.currentBook.info;
        List<ChapterInfo> chapters = book.chapters;
        if (chapters.size() == 0) {
            activity.showNetworkErrorDialog();
        } else {
            activity.chapterCountText.setText(String.format(activity.getString(R.string.tv_all_chapter_count), Integer.toString(book.chapters.size())));
            activity.updateTimeText.setText(String.format(activity.getString(R.string.tv_book_update_time), book.updateTime));
            if (activity.chapterTitles.size() < chapters.size()) {
                for(int i = activity.chapterTitles.size(); i < chapters.size(); ++i) {
                    ChapterInfo chapterInfo = chapters.get(i);
                    activity.chapterTitles.add(chapterInfo.name);
                }
                // The adapter is notified only when titles were actually appended.
                activity.chapterAdapter.notifyDataSetChanged();
            }
        }

    }

    public ChapterListUpdater(TestActivity activity) {
        this.activity = activity;
    }
}
