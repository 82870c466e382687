/*
 * Shows the book categories as swipeable tabs, with one list page per category. Each page has its
 * own BookListAdapter that requests category books, not hot books. onCreateView inflates the pager
 * and tab bar and then calls loadCategories, which reads the stored gender and picks the male or
 * female category list. Pages are rebuilt only when the gender differs from the last one used or a
 * refresh is asked for. Scrolling near a list's end loads its next page, and a swipe down runs
 * RefreshListener on that page.
 */
package app.book.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.book.home.EndlessScrollListener;
import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BookSortFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The gender the pages were last built for; -1 until the first build.
     */
    public int currentGender = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_book_base, container, false);

        viewPager = rootView.findViewById(R.id.detail_view_pager);
        tabLayout = rootView.findViewById(R.id.tlDetail);
        rootView.findViewById(R.id.ic_back).setVisibility(View.GONE);
        TextView textView = rootView.findViewById(R.id.text_title);
        textView.setText(R.string.book_sort);

        loadCategories(false);
        return rootView;
    }

    /**
     * Does nothing until onCreateView has set viewPager. When refresh is false and the gender is
     * unchanged, the existing pages are kept. Otherwise all pages, adapters and tabs are replaced,
     * so each list starts again at page 1.
     */
    public void loadCategories(boolean refresh) {
        if(viewPager == null) {
            return;
        }
        Context context = MainApplication.instance;
        List<PageViews> viewsList = new ArrayList<>();
        // Reads "gender" from the ACache preferences file. getInt throws when the stored value is
        // not an int, and the catch then keeps 0.
        SharedPreferences preferences = context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
        int gender = 0;
        try {
            gender = preferences.getInt("gender", 0);
        }
        catch (Exception e) {
            // keep the default gender
        }

        if(currentGender == gender && !refresh) {
            return;
        }
        currentGender = gender;
        // Gender 0 uses the male list and any other value uses the female list.
        for(SortItem item : gender == 0 ?
                SortItem.buildMaleList() :
                SortItem.buildFemaleList()) {
            PageViews pageViews = new PageViews();
            pageViews.category = item;
            viewsList.add(pageViews);
        }

        ArrayList<View> pages = new ArrayList<>();
        for(int i = 0; i < viewsList.size(); i++) {

            PageViews pageViews = viewsList.get(i);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.book_sort_list, viewPager, false);
            pageViews.view = view;
            SwipeRefreshLayout swipeView =
                    view.findViewById(R.id.swiperefresh_layout);
            swipeView.setColorSchemeResources(R.color.yellow);


            pageViews.recyclerView = view.findViewById(R.id.book_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL, false);
            pageViews.recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pageViews.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // false selects BookApi.getCategoryBooks for this page. The adapter fetches page 1
            // once the RecyclerView attaches it.
            BookListAdapter bookListAdapter = new BookListAdapter(
                    new ArrayList<>(), pageViews.category, false);
            pageViews.listAdapter = bookListAdapter;
            pageViews.recyclerView.setAdapter(bookListAdapter);
            // EndlessScrollListener decides when onLoadMore fires; loadNextPage itself ignores
            // calls while its request is running.
            pageViews.recyclerView.addOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore(int firstVisibleItem, int visibleItemCount) {
                    bookListAdapter.loadNextPage();
                }
            });
            swipeView.setOnRefreshListener(new RefreshListener(pageViews, swipeView));
            pageViews.recyclerView.addItemDecoration(new DividerItemDecoration(
                    MainApplication.instance, LinearLayoutManager.VERTICAL));

            pages.add(pageViews.view);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // setupWithViewPager creates the tabs from the pager adapter, so titles can only be set
        // after it, with tab i matched to category i.
        tabLayout.setupWithViewPager(viewPager);
        for(int i = 0; i < viewsList.size(); i++) {
            tabLayout.getTabAt(i).setText(viewsList.get(i)
                    .category.title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
