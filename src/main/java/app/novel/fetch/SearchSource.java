/*
 * A book source for one site. Search delegates to findBooks, and loadDetail fetches a book's
 * chapter page, maps it through DetailParser and reports failures to the cached shelf entry's
 * callback.
 */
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

   @Override
   public io.reactivex.Observable<BookShelfBean> search(String key) {
      // A plain search passes no author and caps results at 100.
      return this.findBooks(key, null, 100);
   }

   @Override
   public io.reactivex.Observable<BookShelfBean> findBooks(String key, String author, int limit) {
      // For this source, findBooks runs a site search and parses the results with
      // SearchParser.
      return RetrofitFactory.buildRetrofit("https://www.yb3.cc").create(ListApi.class).searchQuery("https://www.yb3.cc/web/search.php", key).flatMap(new SearchParser(limit, author, key));
   }

   @Override
   public void loadDetail(BookInfoBean book) {
      final String bookName = book.name;
      // subscribeOn puts the fetch and DetailParser on the io scheduler, and observeOn delivers
      // the observer callbacks on the Android main thread.
      RetrofitFactory.buildRetrofit("https://www.yb3.cc").create(ListApi.class).fetchPage(book.chapterUrl).map(new DetailParser(book, bookName)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
         }

         @Override
         public void onError(Throwable error) {
            // On failure, the cached entry's hasUpdate is cleared and its callback gets false. The
            // cache must already hold an entry under the book's name.
            BookCacheManager.getInstance().get(bookName).hasUpdate = false;
            BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().get(book.name).callback;
            if (callback != null) {
               callback.onResult(false);
            }

            error.printStackTrace();
         }

         // The mapped value is ignored here, so any effect of a successful load must come from
         // DetailParser itself.
         @Override
         public void onNext(Object value) {
         }
      });
   }
}
