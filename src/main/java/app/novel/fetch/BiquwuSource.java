/*
 * Fetches and parses from a single site. loadDetail fetches the book's chapter page and hands it
 * to BiquwuDetailParser. findBooks sends a search query and expands the result page into books
 * through BookListParser.
 */
package app.novel.fetch;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.ListApi;

public class BiquwuSource extends BaseSource {
    @Override
    public String siteUrl() {
        return "https://www.biquwu.cc";
    }

    @Override
    public void loadDetail(final BookInfoBean bookInfoBean) {
        String bookName = bookInfoBean.name;
        // The parser writes into bookInfoBean and the cache itself, so onNext has nothing left to do.
        RetrofitFactory.buildRetrofit("https://www.biquwu.cc").create(ListApi.class).fetchPage(bookInfoBean.chapterUrl).map(new BiquwuDetailParser(this, bookInfoBean, bookName)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer() {
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request or parse clears the update flag and reports false, so the
                // caller still gets an answer; the cache must hold an entry under the book name.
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
        // flatMap is needed because the parser returns an Observable of books rather than one
        // value.
        return RetrofitFactory.buildRetrofit("https://www.biquwu.cc").create(ListApi.class).fetchQuery("https://www.biquwu.cc/s.php", name).flatMap(new BookListParser(limit, author, name));
    }

    @Override
    public io.reactivex.Observable<BookShelfBean> search(String name) {
        // A limit of 100 makes the emitter skip the author-and-title check and emit up to 100
        // rows.
        return findBooks(name, null, 100);
    }
}
