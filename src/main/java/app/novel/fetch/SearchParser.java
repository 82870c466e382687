/*
 * Parses a yb3 search page and returns an Observable that emits books from the li rows of
 * div.novelslist2 through SearchEmitter, for use with flatMap.
 */
package app.novel.fetch;

public final class SearchParser implements io.reactivex.functions.Function {
    public final String bookName;
    public final String author;
    public final int maxCount;

    public SearchParser(int maxCount, String author, String bookName) {
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    /**
     * Rows are read only when the returned Observable is subscribed.
     */
    @Override
    public final Object apply(Object html) {
        org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse((String) html);
        return io.reactivex.Observable.create(new SearchEmitter(doc.select("div.novelslist2").select("li"), this.maxCount, this.author, this.bookName));
    }
}
