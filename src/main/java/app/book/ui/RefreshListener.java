package app.book.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final PageViews presenter;
        public final SwipeRefreshLayout refreshLayout;

        @Override
        public final void onRefresh() {
            PageViews pageViews = this.presenter;
            SwipeRefreshLayout layout = this.refreshLayout;

            // With no adapter attached, nothing reloads and the refresh indicator keeps spinning.
            BookListAdapter adapter = pageViews.presenter;
            if (adapter != null) {
                adapter.refreshBooks();
                layout.setRefreshing(false);
            }
        }

        public RefreshListener(PageViews presenter, SwipeRefreshLayout refreshLayout) {
            this.presenter = presenter;
            this.refreshLayout = refreshLayout;
        }
    }
