/*
 * Swipe-to-refresh handler that reloads the page's list adapter when one exists.
 */
package app.book.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SortRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final PageViews pageViews;
        public final SwipeRefreshLayout refreshLayout;

        @Override
        public final void onRefresh() {
            BookListAdapter adapter = pageViews.listAdapter;
            if (adapter != null) {
                adapter.refreshBooks();
            }
            // Runs even with no adapter, so the indicator always stops after a swipe, unlike
            // RefreshListener, which stops it only when an adapter is present.
            refreshLayout.setRefreshing(false);
        }

        public SortRefreshListener(PageViews pageViews, SwipeRefreshLayout refreshLayout) {
            this.pageViews = pageViews;
            this.refreshLayout = refreshLayout;
        }
    }
