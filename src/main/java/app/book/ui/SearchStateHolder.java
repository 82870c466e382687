package app.book.ui;

import com.app.tim.book.test.SearchActivity;

/**
 * Pairs the search activity with an index that starts at zero.
 */
public class SearchStateHolder implements SearchState {
    public final SearchActivity activity;
    public int index;

    public SearchStateHolder(SearchActivity activity) {
        this.activity = activity;
        this.index = 0;
    }
}
