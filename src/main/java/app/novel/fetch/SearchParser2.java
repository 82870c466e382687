package app.novel.fetch;

public final class SearchParser2 implements j.a.n.b {
   public final int limit;
   public final String title;
   public final String author;

   public SearchParser2(int limit, String title, String author) {
      this.limit = limit;
      this.title = title;
      this.author = author;
   }

   @Override
   public final Object a(Object html) {
      int limit = this.limit;
      String title = this.title;
      String author = this.author;
      n.b.g.c rows = j.a.p.a.m((String) html).Q("table.grid").c("tr");
      return j.a.d.b(new SearchResultEmitter(rows, limit, title, author));
   }
}
