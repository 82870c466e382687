package app.novel.fetch;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.ListApi;

/**
 * Loads details with BiquwuDetailParser and searches the site's search page with BookListParser.
 */
public class BiquwuSource extends BaseSource {
    @Override
    public String siteUrl() {
        return "https://www.biquwu.cc";
    }

    @Override
    public void addBook(final BookInfoBean bookInfoBean) {
        String str = bookInfoBean.name;
        // The parser writes into bookInfoBean and the cache itself, so f has nothing left to do.
        RetrofitFactory.buildRetrofit("https://www.biquwu.cc").a(ListApi.class).fetchPage(bookInfoBean.chapterUrl).d(new BiquwuDetailParser(this, bookInfoBean, str)).e(j.a.k.a.a.a()).g(j.a.q.a.a_4).a(new j.a.h_2() {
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
        // With limit 1, only an exact author and title match is returned. Larger limits return up
        // to that many rows.
        return RetrofitFactory.buildRetrofit("https://www.biquwu.cc").a(ListApi.class).searchPage("https://www.biquwu.cc/s.php", name).c(new BookListParser(limit, author, name));
    }

    @Override
    public j.a.d<BookShelfBean> fetchDetail(String name) {
        // Detail lookups take up to 100 hits and do not filter by author.
        return fetchCategory(name, null, 100);
    }
}
