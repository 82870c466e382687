package app.book.ui;

import androidx.appcompat.widget.SearchView;

import com.app.tim.book.test.SearchActivity;

/**
 * Keeps a reference to the activity. No callbacks are implemented in this class.
 */
public class SearchQueryListener implements SearchView.l_2 {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }
}
