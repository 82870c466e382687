package app.book.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one page's view, list, adapter and presenter together.
 */
public class PageViews {
    public View view;
    public RecyclerView recyclerView;
    public SortItem adapter;
    public BookListAdapter presenter;
}
