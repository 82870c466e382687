package app.book.ui;

import app.book.home.EndlessScrollListener;

import com.app.tim.book.test.TestRankActivity;
import com.app.tim.book.test.TestRankActivity.RankAdapter;

public class RankLoadMoreListener extends EndlessScrollListener {
   public final RankAdapter adapter;

   @Override
   public void onLoadMore(int page, int totalItemsCount) {

      // hasMore is set true before the request and cleared by RankCallback. This stops scrolls
      // during a request from starting another one.
      if (!adapter.hasMore) {
         // The page number advances before the request is made.
         int page2 = ++adapter.page;
         adapter.hasMore = true;
         g.h.b.f_2.K(adapter.category.code, page2, adapter.gender).e(j.a.k.a.a.a()).g(j.a.q.a.a_4).a(new RankCallback(adapter));
      }

   }

   public RankLoadMoreListener(TestRankActivity activity, RankAdapter adapter) {
      this.adapter = adapter;
   }
}
