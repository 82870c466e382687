package app.book.ui;

import com.app.tim.book.test.SearchActivity;

/**
 * Pairs the search activity with the count of sources whose search failed, starting at zero.
 */
public class SearchStateHolder implements SearchState {
    public final SearchActivity activity;
    public int failedSources;

    public SearchStateHolder(SearchActivity activity) {
        this.activity = activity;
        this.failedSources = 0;
    }
}
