package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import app.book.home.BookCacheManager;

import com.app.tim.book.dao.BookInfoBeanDao;
import com.app.tim.book.dao.BookShelfBeanDao;
import com.app.tim.book.dao.ChapterListBeanDao;

import java.util.Iterator;
import java.util.List;

/**
 * Prepares a shelf book for refresh. It caches the book, fills a missing chapter url and origin
 * from the database, calls loadBook on the matching sources and falls back to stored chapters.
 */
public final class BookSaveTask implements Runnable {
   public final BookShelfBean book;

   public BookSaveTask(BookShelfBean book) {
      this.book = book;
   }

   @Override
   public final void run() {
      // The book's name is its cache key, as SearchResultEmitter stores it. An empty name makes
      // the task do nothing.
      String bookName = book.bookName;
      if (!TextUtils.isEmpty(bookName)) {
         BookInfoBean info = book.info;
         // An entry already cached under this name is kept and not replaced.
         if (BookCacheManager.getInstance().get(bookName) == null) {
            BookCacheManager.getInstance().books.put(bookName, book);
         }

         // without a chapter url, take reading progress and source from the stored copies
         if (TextUtils.isEmpty(info.chapterUrl)) {
            org.greenrobot.greendao.AbstractDao shelfDao = DbManager.getInstance().getSession().getDao(BookShelfBean.class);
            org.greenrobot.greendao.query.QueryBuilder shelfQuery = shelfDao.queryBuilder();
            shelfQuery.where(BookShelfBeanDao.Properties.Name.eq(info.name));
            List stored = shelfQuery.list();
            // Only the first stored row with this name is used. With no row, the fields stay
            // unchanged.
            if (stored.size() > 0) {
               BookShelfBean storedBook = (BookShelfBean) stored.get(0);
               book.pageIndex = storedBook.pageIndex;
               book.chapterIndex = storedBook.chapterIndex;
            }

            org.greenrobot.greendao.AbstractDao infoDao = DbManager.getInstance().getSession().getDao(BookInfoBean.class);
            org.greenrobot.greendao.query.QueryBuilder infoQuery = infoDao.queryBuilder();
            infoQuery.where(BookInfoBeanDao.Properties.Name.eq(info.name));
            stored = infoQuery.list();
            if (stored.size() > 0) {
               BookInfoBean storedInfo = (BookInfoBean) stored.get(0);
               info.chapterUrl = storedInfo.chapterUrl;
               info.origin = storedInfo.origin;
            }
         }

         // When both origin and chapter url are known, only that source is called. Otherwise
         // hasUpdate is set and every registered source is called.
         if (!TextUtils.isEmpty(info.origin) && !TextUtils.isEmpty(info.chapterUrl)) {
            SourceRegistry.getSource(info.origin).loadBook(info);
         } else {
            book.hasUpdate = true;
            Iterator iterator = SourceRegistry.SOURCES.keySet().iterator();

            while (iterator.hasNext()) {
               SourceRegistry.getSource((String) iterator.next()).loadBook(info);
            }
         }

         org.greenrobot.greendao.AbstractDao chapterDao = DbManager.getInstance().getSession().getDao(ChapterInfo.class);
         org.greenrobot.greendao.query.QueryBuilder chapterQuery = chapterDao.queryBuilder();
         chapterQuery.where(ChapterListBeanDao.Properties.BookName.eq(bookName));
         List savedChapters = chapterQuery.list();
         // Stored chapters replace the list only when it is empty. The query runs either way, and
         // info.chapters must not be null.
         if (info.chapters.size() < 1) {
            info.chapters = savedChapters;
         }

      }
   }
}
