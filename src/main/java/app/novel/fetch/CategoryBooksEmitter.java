/*
 * Replays a prepared list of books as an Observable: each subscription walks the list, emits every
 * element cast to BookShelfBean, and then completes.
 */
package app.novel.fetch;

import app.book.db.entity.BookShelfBean;

import java.util.Iterator;
import java.util.List;

public final class CategoryBooksEmitter implements io.reactivex.ObservableOnSubscribe {
   public final List books;

   public CategoryBooksEmitter(List books) {
      this.books = books;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      Iterator iterator = this.books.iterator();

      while (iterator.hasNext()) {
         emitter.onNext((BookShelfBean) iterator.next());
      }

      // Completion is sent even for an empty list, so subscribers finish without items.
      emitter.onComplete();
   }
}
