/*
 * Handles swipe-to-refresh by reloading the books of the page's list adapter.
 */
package app.book.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final PageViews pageViews;
        public final SwipeRefreshLayout refreshLayout;

        @Override
        public final void onRefresh() {

            BookListAdapter adapter = pageViews.listAdapter;
            // The spinner is stopped only when an adapter exists. With no adapter yet,
            // setRefreshing(false) is skipped and the indicator keeps showing.
            if (adapter != null) {
                adapter.refreshBooks();
                refreshLayout.setRefreshing(false);
            }
        }

        public RefreshListener(PageViews pageViews, SwipeRefreshLayout refreshLayout) {
            this.pageViews = pageViews;
            this.refreshLayout = refreshLayout;
        }
    }
