package app.book.ui;

import app.book.home.EndlessScrollListener;

import com.app.tim.book.test.TestSortActivity;

/**
 * Passes paging to the adapter. The position and count arguments are ignored.
 */
public class SortScrollListener extends EndlessScrollListener {
   public final BookListAdapter adapter;

   @Override
   public void onLoadMore(int firstVisibleItem, int visibleItemCount) {
      adapter.loadNextPage();
   }

   public SortScrollListener(TestSortActivity activity, BookListAdapter adapter) {
      this.adapter = adapter;
   }
}
