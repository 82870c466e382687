/*
 * Turns page HTML into an Observable of books: BookApi.parseBookList runs once in apply, and
 * RankBooksEmitter replays the result.
 */
package app.novel.fetch;

import app.book.api.BookApi;

public final class RankBooksParser implements io.reactivex.functions.Function {
   public static final RankBooksParser INSTANCE = new RankBooksParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new RankBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
