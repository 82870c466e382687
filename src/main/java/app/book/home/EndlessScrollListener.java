package app.book.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the first visible position and the visible row count whenever the list
 * shows one of its last VISIBLE_THRESHOLD rows; the subclass keeps requests from overlapping.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static final int VISIBLE_THRESHOLD = 2;

    public abstract void onLoadMore(int firstVisibleItem, int visibleItemCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        if (firstVisibleItem + visibleItemCount >= layoutManager.getItemCount() - VISIBLE_THRESHOLD) {
            onLoadMore(firstVisibleItem, visibleItemCount);
        }
    }
}
