package app.book.ui;

import app.book.api.BookApi;
import app.book.home.EndlessScrollListener;

import com.app.tim.book.test.TestRankActivity;
import com.app.tim.book.test.TestRankActivity.RankAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RankLoadMoreListener extends EndlessScrollListener {
   public final RankAdapter adapter;

   @Override
   public void onLoadMore(int firstVisibleItem, int visibleItemCount) {

      // loading is set true before the request and cleared by RankCallback. This stops scrolls
      // during a request from starting another one.
      if (!adapter.loading) {
         // The page number advances before the request is made.
         int page = ++adapter.page;
         adapter.loading = true;
         BookApi.getRankBooks(adapter.category.label, page, adapter.gender).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RankCallback(adapter));
      }

   }

   public RankLoadMoreListener(TestRankActivity activity, RankAdapter adapter) {
      this.adapter = adapter;
   }
}
