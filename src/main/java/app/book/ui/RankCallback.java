/*
 * Observer that fills a rank list one page at a time. Each item is appended to the adapter's
 * books, and completion refreshes the list adapter. Both completion and error clear the loading
 * flag so another page can be requested.
 */
package app.book.ui;

import app.book.db.entity.BookShelfBean;

import com.app.tim.book.test.TestRankActivity.RankAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RankCallback implements Observer {
   public final RankAdapter adapter;

   @Override
   public void onComplete() {
      adapter.listAdapter.notifyDataSetChanged();
      adapter.loading = false;
   }

   @Override
   public void onError(Throwable e) {
      e.printStackTrace();
      // The failed page is asked for again by the next load.
      adapter.page--;
      adapter.loading = false;
   }

   @Override
   public void onNext(Object t) {
      BookShelfBean book = (BookShelfBean)t;
      adapter.books.add(book);
   }

   @Override
   public void onSubscribe(Disposable d) {
   }

   public RankCallback(RankAdapter adapter) {
      this.adapter = adapter;
   }
}
