package app.novel.fetch;

import web.page.parse.BookApi;

/**
 * Shared stateless instance. It parses the page as a book list and emits every book.
 */
public final class CategoryParser implements j.a.n.b {
   public static final CategoryParser INSTANCE;

   static {
      CategoryParser parser = new CategoryParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new CategoryBooksEmitter(BookApi.parseBookList((String) html)));
   }
}
