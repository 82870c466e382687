/*
 * Click handler for the female gender tab on the home screen. When the fragment's gender is not
 * already 1, it switches to 1, restyles both tabs, reloads featured and recommended books through
 * the adapter, stores the choice under "gender" in CacheStore and asks the sort fragment to reload
 * its categories.
 */
package app.book.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.book.ui.BookSortFragment;
import com.app.tim.book.view.RootActivity;

public final class FemaleGenderClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;
    public final TextView maleText;
    public final TextView femaleText;

    public FemaleGenderClickListener(HomeFragment homeFragment, TextView maleText, TextView femaleText) {
        this.homeFragment = homeFragment;
        this.maleText = maleText;
        this.femaleText = femaleText;
    }

    @Override
    public final void onClick(View view) {
        // The guard turns a click on the already selected tab into a no-op, so no duplicate loads
        // start.
        if (homeFragment.gender != 1) {
            homeFragment.gender = 1;
            homeFragment.selectGenderTab(maleText, femaleText, 1);
            HomeAdapter homeAdapter = homeFragment.adapter;
            if (homeAdapter != null) {
                homeAdapter.loadBooks(1);
                homeFragment.adapter.loadRecommend(1);
            }
            // Saved even when the adapter is null; RetryClickListener reads this key when it
            // reloads rankings.
            CacheStore.getInstance().putInt("gender", 1);

            // The sort fragment is refreshed only when the host is a RootActivity and that
            // fragment exists.
            FragmentActivity activity = homeFragment.getActivity();
            if (activity instanceof RootActivity) {
                BookSortFragment sortFragment = ((RootActivity) activity).bookSortFragment;
                if (sortFragment != null)
                    sortFragment.loadCategories(false);
            }
        }
    }
}
