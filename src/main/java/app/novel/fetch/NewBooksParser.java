/*
 * Turns page HTML into an Observable of books: BookApi.parseBookCards runs once in apply, and
 * NewBooksEmitter replays the result.
 */
package app.novel.fetch;

import app.book.api.BookApi;

public final class NewBooksParser implements io.reactivex.functions.Function {
   public static final NewBooksParser INSTANCE = new NewBooksParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new NewBooksEmitter(BookApi.parseBookCards((String) html)));
   }
}
