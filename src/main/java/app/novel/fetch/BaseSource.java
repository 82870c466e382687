/*
 * Base for site sources: loadBook either runs a one-result search to find a book's chapter page or
 * goes straight to the subclass's loadDetail. The search runs on the IO scheduler and is observed
 * on the main thread. A failed search clears the cache entry's update flag and reports false to
 * its callback.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.BookApi;
import app.net.api.ListApi;


/**
 * Shared flow for sources. A source supplies its root URL, and fetchChapter requests chapter
 * pages from that root.
 */
public abstract class BaseSource implements BookApi {
    public abstract String siteUrl();

    @Override
    public void loadBook(final BookInfoBean bookInfoBean) {
        final String name = bookInfoBean.name;
        // With limit 1 the emitters keep only a row whose author and title both equal these, so a
        // null author finds nothing.
        if (TextUtils.isEmpty(bookInfoBean.chapterUrl)) {
            findBooks(name, bookInfoBean.author, 1).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer() {
                public void onNext(Object bookShelfBean) {
                    BookShelfBean found = (BookShelfBean) bookShelfBean;
                    // A book already tied to another site is left as is; otherwise it takes the
                    // found page and this site as its origin.
                    if (bookInfoBean.origin == null || BaseSource.this.siteUrl().equals(bookInfoBean.origin)) {
                        bookInfoBean.chapterUrl = found.info.chapterUrl;
                        bookInfoBean.origin = BaseSource.this.siteUrl();
                        BaseSource.this.loadDetail(bookInfoBean);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    BookShelfBean bookCache = BookCacheManager.getInstance().get(name);
                    bookCache.hasUpdate = false;
                    BookShelfBean.BooleanCallback booleanCallback = BookCacheManager.getInstance().get(bookInfoBean.name).callback;
                    if (booleanCallback != null) {
                        booleanCallback.onResult(false);
                    }
                    throwable.printStackTrace();
                }

                public void onComplete() {
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                }
            });
        } else if (siteUrl().equals(bookInfoBean.origin)) {
            // A known page whose origin is another site loads nothing here.
            loadDetail(bookInfoBean);
        }
    }

    @Override
    public io.reactivex.Observable<BookCategory> fetchChapter(String chapterUrl, int index) {
        // A new Retrofit is built on each call.
        return RetrofitFactory.buildRetrofit(siteUrl()).create(ListApi.class).fetchPage(chapterUrl).map(new ChapterParser(index, chapterUrl));
    }
}
