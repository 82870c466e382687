/*
 * Parses search-page HTML, selects the tr rows of table.grid and wraps them in a
 * SearchResultEmitter, which does the filtering when subscribed.
 */
package app.novel.fetch;

public final class SearchResultParser implements io.reactivex.functions.Function {
   public final int limit;
   public final String title;
   public final String author;

   /**
    * Arguments come as limit, author, title, and are passed on to the emitter in that same order
    * after the rows.
    */
   public SearchResultParser(int limit, String author, String title) {
      this.limit = limit;
      this.title = title;
      this.author = author;
   }

   @Override
   public final Object apply(Object html) {
      org.jsoup.select.Elements rows = org.jsoup.Jsoup.parse((String) html).select("table.grid").select("tr");
      return io.reactivex.Observable.create(new SearchResultEmitter(rows, limit, author, title));
   }
}
