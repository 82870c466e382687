package app.novel.fetch;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.ListApi;


/**
 * Loads details with BookDetailParser and searches the site's module search page with
 * SearchParser2.
 */
public class BiqukuSource extends BaseSource {
    @Override
    public String siteUrl() {
        return "http://www.biquku.la";
    }

    @Override
    public void addBook(final BookInfoBean bookInfoBean) {
        String str = bookInfoBean.name;
        // The parser updates bookInfoBean and the cache, so the value passed to f is not used.
        RetrofitFactory.buildRetrofit("http://www.biquku.la").a(ListApi.class).fetchPage(bookInfoBean.chapterUrl).d(new BookDetailParser(bookInfoBean, str)).e(j.a.k.a.a.a()).g(j.a.q.a.a_4).a(new j.a.h_2() {
            public void g(j.a.l.b disposable) {
            }

            public void b() {
            }

            @Override
            public void e(Throwable throwable) {
                // Failure clears the cached update flag and reports false. A book missing from the
                // cache throws here.
                BookShelfBean bookCache = BookCacheManager.getInstance().get(bookInfoBean.name);
                bookCache.hasUpdate = false;
                BookShelfBean.BooleanCallback booleanCallback = BookCacheManager.getInstance().get(bookInfoBean.name).category;
                if (booleanCallback != null) {
                    booleanCallback.onResult(false);
                }
                throwable.printStackTrace();
            }

            @Override
            public void f(Object t) {
                BookInfoBean loaded = (BookInfoBean) t;
            }
        });
    }

    @Override
    public j.a.d<BookShelfBean> fetchCategory(String name, String author, int limit) {
        // Name, author and limit go to SearchParser2, which decides how many rows to keep.
        return RetrofitFactory.buildRetrofit("http://www.biquku.la").a(ListApi.class).searchByKey("http://www.biquku.la/modules/article/search.php", name).c(new SearchParser2(limit, author, name));
    }

    @Override
    public j.a.d<BookShelfBean> fetchDetail(String name) {
        // Detail lookups take up to 100 hits and do not filter by author.
        return fetchCategory(name, null, 100);
    }
}
