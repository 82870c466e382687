package app.book.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tim.book.test.TestSortActivity;

public final class SortRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final PageViews presenter;
        public final SwipeRefreshLayout refreshLayout;

        @Override
        public final void onRefresh() {
            PageViews pageViews = this.presenter;
            SwipeRefreshLayout layout = this.refreshLayout;
            int defaultTab = TestSortActivity.DEFAULT_TAB;

            BookListAdapter adapter = pageViews.presenter;
            if (adapter != null) {
                adapter.refreshBooks();
            }
            layout.setRefreshing(false);
        }

        public SortRefreshListener(PageViews presenter, SwipeRefreshLayout refreshLayout) {
            this.presenter = presenter;
            this.refreshLayout = refreshLayout;
        }
    }
