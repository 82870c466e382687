/*
 * Parses a search page and returns an Observable that emits a book for each div.bookbox through
 * BookListEmitter, for use with flatMap.
 */
package app.novel.fetch;

public final class BookListParser implements io.reactivex.functions.Function {
    public final String bookName;
    public final String author;
    public final int maxCount;

    public BookListParser(int maxCount, String author, String bookName) {
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    /**
     * Parsing happens now; the boxes are walked only when the returned Observable is subscribed.
     */
    @Override
    public final Object apply(Object html) {
        org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse((String) html);
        return io.reactivex.Observable.create(new BookListEmitter(doc.select("div.bookbox"), this.maxCount, this.author, this.bookName));
    }
}
