/*
 * Turns page HTML into an Observable of books: BookApi.parseBookList runs once in apply, and
 * ListBooksEmitter replays the result.
 */
package app.novel.fetch;

import app.book.api.BookApi;

public final class RankListParser implements io.reactivex.functions.Function {
   public static final RankListParser INSTANCE = new RankListParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new ListBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
