package app.novel.fetch;

import web.page.parse.BookApi;

/**
 * Shared stateless instance. It parses the page as book cards and emits them through
 * ChapterBooksEmitter.
 */
public final class HotBooksParser implements j.a.n.b {
   public static final HotBooksParser INSTANCE;

   static {
      HotBooksParser parser = new HotBooksParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new ChapterBooksEmitter(BookApi.parseBookCards((String) html)));
   }
}
