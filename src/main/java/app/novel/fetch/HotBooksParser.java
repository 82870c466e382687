/*
 * Turns page HTML into an Observable of books: BookApi.parseBookCards runs once in apply, and
 * ChapterBooksEmitter replays the result.
 */
package app.novel.fetch;

import app.book.api.BookApi;

public final class HotBooksParser implements io.reactivex.functions.Function {
   public static final HotBooksParser INSTANCE = new HotBooksParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new ChapterBooksEmitter(BookApi.parseBookCards((String) html)));
   }
}
