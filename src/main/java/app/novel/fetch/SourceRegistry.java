/*
 * Keeps the registered sources keyed by site root and routes chapter fetches and book saves to
 * them.
 */
package app.novel.fetch;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookShelfBean;
import app.net.api.BookApi;
import app.ads.worker.ThreadHelper;


public class SourceRegistry {

    /**
     * A LinkedHashMap keeps registration order when iterated; keys must equal the origin strings
     * on books, since lookups use exact string equality.
     */
    public  static HashMap<String, BookApi> SOURCES = new LinkedHashMap<>();

    static {
        SOURCES.put("http://www.biquku.la", new BiqukuSource());
        SOURCES.put("https://www.biquwu.cc", new BiquwuSource());
        SOURCES.put("https://www.yb3.cc", new SearchSource());
    }

    /**
     * Returns null when no source is registered for siteUrl.
     */
    public static io.reactivex.Observable<BookCategory> fetchChapter(String siteUrl, String chapterUrl, int index){
        BookApi bookApi = getSource(siteUrl);
        if(bookApi != null){
            return bookApi.fetchChapter(chapterUrl, index);
        }
        return null;
    }

    public static BookApi getSource(String siteUrl) {
        return SOURCES.get(siteUrl);
    }
    /**
     * The actual save is done by BookSaveTask, posted through ThreadHelper.postToWorker.
     */
    public static void saveBook(final BookShelfBean bookShelfBean) {
        // Returns before the save runs, because the book is handed to a worker thread.
        ThreadHelper.postToWorker(new BookSaveTask(bookShelfBean));
    }
}
