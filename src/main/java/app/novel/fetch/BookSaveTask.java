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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Prepares a shelf book for refresh. It caches the book, fills a missing chapter url and origin
 * from the database, calls removeBook on the matching sources and falls back to stored chapters.
 */
public final class BookSaveTask implements Runnable {
   public final BookShelfBean book;

   public BookSaveTask(BookShelfBean book) {
      this.book = book;
   }

   @Override
   public final void run() {
      BookShelfBean book = this.book;
      // lastReadChapter is used as the book name and cache key, as SearchResultEmitter stores the
      // name there. An empty value makes the task do nothing.
      String bookName = book.lastReadChapter;
      if (!TextUtils.isEmpty(bookName)) {
         BookInfoBean info = book.info;
         // An entry already cached under this name is kept and not replaced.
         if (BookCacheManager.getInstance().get(bookName) == null) {
            BookCacheManager.getInstance().books.put(bookName, book);
         }

         // without a chapter url, take reading progress and source from the stored copies
         if (TextUtils.isEmpty(info.chapterUrl)) {
            n.a.a.a shelfDao = DbManager.getInstance().getSession().b(BookShelfBean.class);
            n.a.a.j.f_2 shelfQuery = new n.a.a.j.f_2<>(shelfDao);
            shelfQuery.d(BookShelfBeanDao.Properties.Name.a(info.name));
            ArrayList stored = (ArrayList) shelfQuery.b();
            // Only the first stored row with this name is used. With no row, the fields stay
            // unchanged.
            if (stored.size() > 0) {
               BookShelfBean storedBook = (BookShelfBean) stored.get(0);
               book.durChapter = storedBook.durChapter;
               book.durChapterPage = storedBook.durChapterPage;
            }

            n.a.a.a infoDao = DbManager.getInstance().getSession().b(BookInfoBean.class);
            n.a.a.j.f_2 infoQuery = new n.a.a.j.f_2<>(infoDao);
            infoQuery.d(BookInfoBeanDao.Properties.Name.a(info.name));
            stored = (ArrayList) infoQuery.b();
            if (stored.size() > 0) {
               BookInfoBean storedInfo = (BookInfoBean) stored.get(0);
               info.chapterUrl = storedInfo.chapterUrl;
               info.origin = storedInfo.origin;
            }
         }

         // When both origin and chapter url are known, only that source is called. Otherwise
         // hasUpdate is set and every registered source is called.
         if (!TextUtils.isEmpty(info.origin) && !TextUtils.isEmpty(info.chapterUrl)) {
            SourceRegistry.getSource(info.origin).removeBook(info);
         } else {
            book.hasUpdate = true;
            Iterator iterator = SourceRegistry.sources.keySet().iterator();

            while (iterator.hasNext()) {
               SourceRegistry.getSource((String) iterator.next()).removeBook(info);
            }
         }

         n.a.a.a chapterDao = DbManager.getInstance().getSession().b(ChapterInfo.class);
         n.a.a.j.f_2 chapterQuery = new n.a.a.j.f_2<>(chapterDao);
         chapterQuery.d(ChapterListBeanDao.Properties.BookName.a(bookName));
         List savedChapters = chapterQuery.b();
         // Stored chapters replace the list only when it is empty. The query runs either way, and
         // info.chapters must not be null.
         if (info.chapters.size() < 1) {
            info.chapters = savedChapters;
         }

      }
   }
}
