package app.novel.fetch;

import web.page.parse.BookApi;

/**
 * Shared stateless instance. It parses the page as a book list and emits every book.
 */
public final class RankBooksParser implements j.a.n.b {
   public static final RankBooksParser INSTANCE;

   static {
      RankBooksParser parser = new RankBooksParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new RankBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
