package app.novel.fetch;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.ListApi;


/**
 * Loads details with BookDetailParser and searches the site's module search page with
 * SearchResultParser.
 */
public class BiqukuSource extends BaseSource {
    @Override
    public String siteUrl() {
        return "http://www.biquku.la";
    }

    @Override
    public void loadDetail(final BookInfoBean bookInfoBean) {
        String bookName = bookInfoBean.name;
        // The parser updates bookInfoBean and the cache, so the value passed to onNext is not used.
        RetrofitFactory.buildRetrofit("http://www.biquku.la").create(ListApi.class).fetchPage(bookInfoBean.chapterUrl).map(new BookDetailParser(bookInfoBean, bookName)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer() {
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Failure clears the cached update flag and reports false. A book missing from the
                // cache throws here.
                BookShelfBean bookCache = BookCacheManager.getInstance().get(bookInfoBean.name);
                bookCache.hasUpdate = false;
                BookShelfBean.BooleanCallback booleanCallback = BookCacheManager.getInstance().get(bookInfoBean.name).callback;
                if (booleanCallback != null) {
                    booleanCallback.onResult(false);
                }
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object t) {
            }
        });
    }

    @Override
    public io.reactivex.Observable<BookShelfBean> findBooks(String name, String author, int limit) {
        // Name, author and limit go to SearchResultParser, which decides how many rows to keep.
        return RetrofitFactory.buildRetrofit("http://www.biquku.la").create(ListApi.class).searchByKey("http://www.biquku.la/modules/article/search.php", name).flatMap(new SearchResultParser(limit, author, name));
    }

    @Override
    public io.reactivex.Observable<BookShelfBean> search(String name) {
        // Detail lookups take up to 100 hits and do not filter by author.
        return findBooks(name, null, 100);
    }
}
