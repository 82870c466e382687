package app.novel.fetch;

import app.book.db.entity.BookShelfBean;

import java.util.Iterator;
import java.util.List;

/**
 * Emits each book in list order, then completes. Every element must be a BookShelfBean.
 */
public final class ChapterBooksEmitter implements j.a.f_2 {
   public final List books;

   public ChapterBooksEmitter(List books) {
      this.books = books;
   }

   @Override
   public final void a(j.a.e emitter) {
      Iterator iterator = this.books.iterator();

      while (iterator.hasNext()) {
         ((j.a.o.e.b.b.a) emitter).e((BookShelfBean) iterator.next());
      }

      ((j.a.o.e.b.b.a) emitter).b();
   }
}
