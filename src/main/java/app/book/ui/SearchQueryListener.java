package app.book.ui;

import androidx.appcompat.widget.SearchView;

import com.app.tim.book.test.SearchActivity;

/**
 * Hands a submitted query to the activity. Typing alone starts no search.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
