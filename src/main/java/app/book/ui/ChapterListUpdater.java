package app.book.ui;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.ChapterInfo;
import app.book.db.entity.BookShelfBean;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;

import java.util.List;

/**
 * Refreshes the header texts and appends newly loaded chapter titles to the visible list.
 */
public final class ChapterListUpdater implements Runnable {
    public final TestActivity activity;

    @Override
    public final void run() {
        TestActivity this_ = this.activity;
        BookShelfBean chapter = this_.currentBook;
        BookInfoBean book = chapter.info;
        List chapters = book.chapters;
        // An empty chapter list is treated as a failed load.
        if (chapters.size() == 0) {
            this_.showNetworkErrorDialog();
        } else {
            this_.chapterCountText.setText(String.format(this_.getString(R.string.tv_all_chapter_count), Integer.toString(book.chapters.size())));
            this_.updateTimeText.setText(String.format(this_.getString(R.string.tv_book_update_time), book.updateTime));
            // Only titles past those already shown are added. With 40 shown and 45 loaded, entries
            // 40 to 44 are appended and earlier ones are not rewritten.
            if (this_.chapterTitles.size() < chapters.size()) {
                for(int i = this_.chapterTitles.size(); i < chapters.size(); ++i) {
                    ChapterInfo chapterInfo = (ChapterInfo)chapters.get(i);
                    this_.chapterTitles.add(chapterInfo.name);
                }
                this_.chapterAdapter.notifyDataSetChanged();
            }
        }

    }

    public ChapterListUpdater(TestActivity activity) {
        this.activity = activity;
    }
}
