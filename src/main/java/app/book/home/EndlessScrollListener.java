package app.book.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the first visible position and the visible row count when a scroll down
 * shows one of the list's last VISIBLE_THRESHOLD rows; the subclass keeps requests from
 * overlapping. The layout pass (dy 0) doesn't page, so a page's first load isn't raced by its next.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static final int VISIBLE_THRESHOLD = 2;

    public abstract void onLoadMore(int firstVisibleItem, int visibleItemCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        // Works only with a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        // With 20 items and threshold 2, a first visible row of 14 plus 4 visible reaches 18 and
        // pages.
        if (firstVisibleItem + visibleItemCount >= layoutManager.getItemCount() - VISIBLE_THRESHOLD) {
            onLoadMore(firstVisibleItem, visibleItemCount);
        }
    }
}
