package app.novel.fetch;

import web.page.parse.BookApi;

/**
 * Shared stateless instance. It parses the page as a book list and emits every book.
 */
public final class RankListParser implements j.a.n.b {
   public static final RankListParser INSTANCE;

   static {
      RankListParser parser = new RankListParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new ListBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
