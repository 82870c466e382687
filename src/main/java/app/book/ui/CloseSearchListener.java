/*
 * Closes the search screen: any click finishes the SearchActivity given at construction.
 */
package app.book.ui;

import android.view.View;

import com.app.tim.book.test.SearchActivity;

public final class CloseSearchListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    public CloseSearchListener(SearchActivity activity) {
        this.activity = activity;
    }
}
