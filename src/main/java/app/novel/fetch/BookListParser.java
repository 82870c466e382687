package app.novel.fetch;

/**
 * Parses search results by book box and emits them through BookListEmitter, capped at maxCount.
 */
public final class BookListParser implements j.a.n.b {
    public final String bookName;
    public final String author;
    public final int maxCount;

    public BookListParser(int maxCount, String author, String bookName) {
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    @Override
    public final Object a(Object obj) {
        n.b.e.h_2 doc = j.a.p.a.m((String) obj);
        return j.a.d.b(new BookListEmitter(doc.Q("div.bookbox"), this.maxCount, this.author, this.bookName));
    }
}
