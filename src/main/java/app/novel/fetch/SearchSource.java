package app.novel.fetch;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import app.net.api.ListApi;

public class SearchSource extends BaseSource {
   @Override
   public String siteUrl() {
      return "https://www.yb3.cc";
   }

   /**
    * The detail lookup is a site search for the key with no author and up to 100 results.
    */
   @Override
   public j.a.d<BookShelfBean> fetchDetail(String key) {
      return this.fetchCategory(key, (String) null, 100);
   }

   @Override
   public j.a.d<BookShelfBean> fetchCategory(String key, String author, int limit) {
      // For this source, fetchCategory runs a site search and parses the results with
      // SearchParser.
      return RetrofitFactory.buildRetrofit("https://www.yb3.cc").a(ListApi.class).searchQuery("https://www.yb3.cc/web/search.php", key).c(new SearchParser(limit, author, key));
   }

   @Override
   public void addBook(BookInfoBean book) {
      final String bookName = book.name;
      RetrofitFactory.buildRetrofit("https://www.yb3.cc").a(ListApi.class).fetchPage(book.chapterUrl).d(new DetailParser(book, bookName)).e(j.a.k.a.a.a()).g(j.a.q.a.a_4).a(new j.a.h_2() {
         @Override
         public void b() {
         }

         @Override
         public void g(j.a.l.b disposable) {
         }

         // On failure, the cached entry's update flag is cleared and the callback is told nothing
         // changed. The book must still be cached under its name.
         @Override
         public void e(Throwable error) {
            BookCacheManager.getInstance().get(bookName).hasUpdate = false;
            BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().get(book.name).category;
            if (callback != null) {
               callback.onResult(false);
            }

            error.printStackTrace();
         }

         @Override
         public void f(Object value) {
            BookInfoBean result = (BookInfoBean) value;
         }
      });
   }
}
