package app.book.ui;

import android.text.TextUtils;

import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import com.app.tim.book.dao.ChapterListBeanDao;

import java.util.Iterator;

/**
 * Passes each chapter to the session, and also its category when the category name is non-empty.
 * book.info and its chapters must not be null.
 */
public final class SaveChaptersTask implements Runnable {
        public final BookShelfBean book;

        @Override
        public final void run() {
            // A book read back from the database carries no chapters: its stored ones are found
            // by the book's name.
            if (book.info.chapters.isEmpty()) {
                book.info.chapters = DbManager.getInstance().getSession().chapterListDao.queryBuilder()
                        .where(ChapterListBeanDao.Properties.BookName.eq(book.bookName)).list();
            }
            Iterator<ChapterInfo> iterator = book.info.chapters.iterator();

            while (iterator.hasNext()) {
                ChapterInfo chapter = iterator.next();
                 DbManager.getInstance().getSession().delete(chapter);
                 // The stored text is keyed by the chapter's URL.
                 chapter.category.name = chapter.url;

                 if (!TextUtils.isEmpty(chapter.category.name)) {
                     DbManager.getInstance().getSession().delete(chapter.category);
                 }

             }
        }

        public SaveChaptersTask(BookShelfBean book) {
            this.book = book;
        }
    }
