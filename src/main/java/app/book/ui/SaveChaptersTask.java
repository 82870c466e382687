package app.book.ui;

import android.text.TextUtils;

import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;

import java.util.Iterator;

/**
 * Passes each chapter to the session, and also its category when the category name is non-empty.
 * book.info and its chapters must not be null.
 */
public final class SaveChaptersTask implements Runnable {
        public final BookShelfBean book;

        @Override
        public final void run() {
            Iterator<ChapterInfo> iterator = book.info.chapters.iterator();

            while (iterator.hasNext()) {
                ChapterInfo chapter = iterator.next();
                 DbManager.getInstance().getSession().delete(chapter);

                 if (!TextUtils.isEmpty(chapter.category.name)) {
                     DbManager.getInstance().getSession().delete(chapter.category);
                 }

             }
        }

        public SaveChaptersTask(BookShelfBean book) {
            this.book = book;
        }
    }
