package app.novel.fetch;

public final class SearchParser2 implements io.reactivex.functions.Function {
   public final int limit;
   public final String title;
   public final String author;

   public SearchParser2(int limit, String author, String title) {
      this.limit = limit;
      this.title = title;
      this.author = author;
   }

   @Override
   public final Object apply(Object html) {
      int limit = this.limit;
      String title = this.title;
      String author = this.author;
      org.jsoup.select.Elements rows = org.jsoup.Jsoup.parse((String) html).select("table.grid").select("tr");
      return io.reactivex.Observable.create(new SearchResultEmitter(rows, limit, author, title));
   }
}
