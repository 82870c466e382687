package app.shelf;

import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.app.tim.book.dao.ChapterListBeanDao;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;

import java.util.List;

/**
 * Saves a shelf entry, its book info and its chapter list, then notifies the ShelfHelper
 * listeners. Nothing happens when bookName is empty.
 */
public final class ShelfSaveTask implements Runnable {
        public final BookShelfBean book;
        public final int flags;

        @Override
        public final void run() {
            if (!TextUtils.isEmpty(book.bookName)) {
                // Reads the saveType already stored under this name, or 0 when there is none, so
                // the new flags merge with the old ones.
                int stored = ShelfHelper.getBookFlags(book.bookName);

                // a positive value adds its bits, otherwise the stored value is masked with -flags
                if (flags > 0) {
                    // Example: stored 1 with flags 2 gives 3, so the entry keeps both bits.
                    book.saveType = stored | flags;
                } else {
                    book.saveType = stored & -flags;
                }
                // loadLastBook orders entries by this field to find the most recent one.
                book.finalDate = System.currentTimeMillis();
                // The table's key column, name, holds the book's name.
                book.name = book.bookName;
                DbManager.getInstance().getSession().bookShelfDao.insertOrReplace(book);
                BookInfoBean info = book.info;
                if (info != null) {

                    DbManager.getInstance().getSession().bookInfoDao.insertOrReplace(info);
                    if (info.chapters != null) {

                        ChapterListBeanDao chapterDao = DbManager.getInstance().getSession().chapterListDao;
                        List<ChapterInfo> chapterList = info.chapters;

                        chapterDao.insertOrReplaceInTx(chapterList);
                    }

                }

                // Listeners run on the thread that runs this task, and only after the writes
                // above.
                for (ShelfHelper.ShelfListener shelfListener : ShelfHelper.listeners) {
                    shelfListener.onShelfChanged(book);
                }
            }
        }

        public ShelfSaveTask(BookShelfBean book, int flags) {
            this.book = book;
            this.flags = flags;
        }
    }
