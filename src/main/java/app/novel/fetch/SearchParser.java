package app.novel.fetch;

/**
 * Parses a search page and emits its list rows through SearchEmitter, capped at maxCount.
 */
public final class SearchParser implements j.a.n.b {
    public final String bookName;
    public final String author;
    public final int maxCount;

    public SearchParser(int maxCount, String author, String bookName) {
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    @Override
    public final Object a(Object obj) {
        n.b.e.h_2 doc = j.a.p.a.m((String) obj);
        return j.a.d.b(new SearchEmitter(doc.Q("div.novelslist2").c("li"), this.maxCount, this.author, this.bookName));
    }
}
