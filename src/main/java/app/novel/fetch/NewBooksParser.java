package app.novel.fetch;

import web.page.parse.BookApi;

/**
 * Shared stateless instance. It parses the page as book cards and emits every book.
 */
public final class NewBooksParser implements j.a.n.b {
   public static final NewBooksParser INSTANCE;

   static {
      NewBooksParser parser = new NewBooksParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new NewBooksEmitter(BookApi.parseBookCards((String) html)));
   }
}
