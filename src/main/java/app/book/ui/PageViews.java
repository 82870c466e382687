package app.book.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one page's view, list, category and list adapter together.
 */
public class PageViews {
    public View view;
    public RecyclerView recyclerView;
    public SortItem category;
    public BookListAdapter listAdapter;
}
