/*
 * Builds a tabbed screen of book lists, one page per category. A stored gender value picks either
 * the male or the female category list. Each category gets a PageViews holder with its own
 * pull-to-refresh vertical list and adapter, and that holder is shared with the page's scroll and
 * refresh listeners. The page views go into a ViewPager whose tabs are then labelled with the
 * category titles. Closing the screen runs no exit animation.
 */
package com.app.tim.book.test;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import com.google.android.material.tabs.TabLayout;

import app.book.reader.core.common.BaseActivity;
import app.book.ui.SortBackListener;
import app.book.ui.BookListAdapter;
import app.book.ui.SortScrollListener;
import app.book.ui.SortItem;
import app.book.ui.PageViews;
import app.book.ui.SortRefreshListener;
import app.book.ui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestSortActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public boolean isHotSource = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_base);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.yellow)); // 修改颜色为黄色
        }

        Intent intent = getIntent();
        // Passed to every BookListAdapter below; defaults to false when the extra is absent.
        isHotSource = intent.getBooleanExtra("i_c_p", false);

        viewPager = findViewById(R.id.detail_view_pager);
        tabLayout = findViewById(R.id.tlDetail);
        View backView = findViewById(R.id.ic_back);
        backView.setOnClickListener(new SortBackListener(this));

        List<PageViews> pageContents = new ArrayList<>();
        // The gender value lives in the private "ACache" preferences file.
        SharedPreferences sharedPreferences = getSharedPreferences("ACache", Context.MODE_PRIVATE);
        int  gender = 0;
        // getInt throws ClassCastException if "gender" was stored as another type; the catch then
        // leaves gender at 0, which selects the male list.
        try {
            gender = sharedPreferences.getInt("gender", 0);

        } catch (Exception e) {

        }

        // Only 0 selects the male list; any other stored value, such as 1 or 2, selects the female
        // list.
        List<SortItem> categoryEntities = gender == 0 ? SortItem.buildMaleList() : SortItem.buildFemaleList();
        // pageContents keeps the category order, so index i here is page i and tab i later.
        for (SortItem categoryEntity : categoryEntities) {
            PageViews pageContent
                    = new PageViews();
            pageContent.category = categoryEntity;
            pageContents.add(pageContent);
        }

        List<View> pageViews = new ArrayList<>();

        for (int i = 0; i < pageContents.size(); i++) {
            PageViews pageContent = pageContents.get(i);
            // Inflated with viewPager as parent for layout params but not attached;
            // ViewPagerAdapter receives the views and is handed to the pager.
            View pageView = LayoutInflater.from(this).inflate(R.layout.book_sort_list, viewPager, false);
            pageContent.view = pageView;
            SwipeRefreshLayout swipeRefreshLayout = pageView.findViewById(R.id.swiperefresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
            pageContent.recyclerView = pageView.findViewById(R.id.book_recyclerview);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            pageContent.recyclerView.setLayoutManager(manager);
            // VERTICAL is already LinearLayoutManager's default, so setting it after attaching the
            // manager changes nothing about the order.
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            pageContent.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each page's adapter starts with an empty list and is tied to its page's category.
            BookListAdapter bookAdapter = new BookListAdapter(new ArrayList<>(), pageContent.category, isHotSource );
            pageContent.listAdapter = bookAdapter;
            pageContent.recyclerView.setAdapter(bookAdapter);
            // The scroll listener gets this activity and this page's own adapter.
            pageContent.recyclerView.addOnScrollListener(new SortScrollListener(this,bookAdapter));

            // The refresh listener gets the whole PageViews, so it can reach the adapter and
            // view of its own page.
            swipeRefreshLayout.setOnRefreshListener(new SortRefreshListener(pageContent, swipeRefreshLayout));
            // The divider takes the application context from MainApplication.instance rather than
            // this activity.
            pageContent.recyclerView.addItemDecoration(new DividerItemDecoration(MainApplication.instance, DividerItemDecoration.VERTICAL));

            pageViews.add(pageContent.view);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs below exist in the same
        // order as pageContents.
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt returns null for an index out of range; here i is always in range because the
        // tabs were made from the same page list.
        for (int i = 0; i < pageContents.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pageContents.get(i).category.title);
        }

    }

    /**
     * Passing 0 and 0 right after super.finish() turns off the close transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
