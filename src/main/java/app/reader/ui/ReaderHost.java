package app.reader.ui;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import app.novel.fetch.SourceRegistry;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the chapters of the book being read: a chapter's text comes from the content table, or
 * else through the book's source (and is then stored), and is split into lines at the page's width.
 */
public class ReaderHost {

    public final BookShelfBean book;

    public final PageConfig pageConfig;

    /**
     * Hands the lines of chapter chapterIndex to the page, to be shown at pageIndex, or tells the
     * page that loading failed.
     */
    public void loadChapter(Chapter chapter, long requestTime, int chapterIndex, int pageIndex) {
        // Looked up on the calling thread, before subscribeOn: an out-of-range index throws here,
        // not in the error callback.
        ChapterInfo info = book.info.chapters.get(chapterIndex);
        // The database read, the fetch and the split run on io; the lines are shown on the main
        // thread.
        Observable.just(info.url)
                .flatMap(url -> findContent(url, chapterIndex))
                .flatMap(content -> Observable.create(new PageTextSplitter(this, content.url)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lines -> chapter.show(requestTime, chapterIndex, pageIndex, lines)
                        , error -> chapter.onLoadFailed());
    }

    /**
     * The stored text of the chapter at url, or its text fetched through the book's source.
     */
    public Observable<BookCategory> findContent(String url, int chapterIndex) {
        BookCategory stored = DbManager.getInstance().getSession().bookContentDao.load(url);
        // A stored chapter is returned without any fetch.
        if (stored != null) return Observable.just(stored);
        // Each fetched chapter is stored before it is split, replacing any row with the same URL.
        return SourceRegistry.fetchChapter(book.info.origin, url, chapterIndex)
                .doOnNext(DbManager.getInstance().getSession().bookContentDao::insertOrReplace);
    }

    public ReaderHost(BookShelfBean book, PageConfig pageConfig) {
        this.book = book;
        this.pageConfig = pageConfig;
    }
}
