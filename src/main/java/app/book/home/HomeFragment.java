/*
 * Home screen fragment that acts as the BookListView for Homepresenter. It passes featured and
 * recommended book lists to its HomeAdapter and styles the male and female gender tabs. gender
 * starts at DEFAULT_GENDER (0) and is changed by the gender click listeners, which call
 * selectGenderTab.
 */
package app.book.home;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.book.api.BookApi;
import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.model.BookSummary;
import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;

import java.util.List;

public class HomeFragment extends HomeFragmentBase<Homepresenter> implements BookListView, BookListCallback {
    public int gender;
    public HomeAdapter adapter;
    public RecyclerView recyclerView;

    public HomeFragment() {
        gender = DEFAULT_GENDER;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showFeaturedBooks(List<BookSummary> featuredBooks) {
        // A null or empty list keeps the current carousel. adapter must already be set before the
        // presenter calls either show method.
        if (featuredBooks != null && featuredBooks.size() > 0) {
            adapter.cacheBooks = featuredBooks;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBooks(List<BookShelfBean> recommendBooks) {
        // The list is assigned without copying, so RecommendSubscriber later appends pages to this
        // same list object.
        adapter.recommendBooks = recommendBooks;
        adapter.notifyDataSetChanged();
    }

    /**
     * A selected tab gets red bold text and an underline drawable 5 dp below it. An unselected tab
     * goes back to black normal text with no drawables.
     */
    public final void styleGenderTab(TextView textView, boolean selected) {
        Context context = MainApplication.instance;
        if (selected) {
            textView.setTextColor(context.getResources().getColor(R.color.load_red));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    context.getResources().getDrawable(R.drawable.round_line_2_5));
            textView.setCompoundDrawablePadding(BookApi.dpToPx(context, 5.0F));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Gender 0 highlights the male tab; any other value highlights the female tab.
     */
    public void selectGenderTab(TextView male, TextView female, int gender) {
        if (gender == 0) {
            styleGenderTab(male, true);
            styleGenderTab(female, false);
        } else {
            styleGenderTab(male, false);
            styleGenderTab(female, true);
        }
    }

    public static final int DEFAULT_GENDER = 0;
}
