/*
 * Turns category-page HTML into an Observable of books. The list is parsed once in apply, and
 * CategoryBooksEmitter replays it on each subscription.
 */
package app.novel.fetch;

import app.book.api.BookApi;

public final class CategoryParser implements io.reactivex.functions.Function {
   public static final CategoryParser INSTANCE = new CategoryParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new CategoryBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
