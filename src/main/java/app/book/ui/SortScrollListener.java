package app.book.ui;

import app.book.home.EndlessScrollListener;

import com.app.tim.book.test.TestSortActivity;

/**
 * Passes paging to the presenter. The page and count arguments are ignored.
 */
public class SortScrollListener extends EndlessScrollListener {
   public final BookListAdapter presenter;

   @Override
   public void onLoadMore(int page, int totalItemsCount) {
      presenter.loadNextPage();
   }

   public SortScrollListener(TestSortActivity activity, BookListAdapter pageView) {
      this.presenter = pageView;
   }
}
