/*
 * Builds one scrolling page for each ListType value inside a ViewPager, with a tab for each page.
 * Each page gets its own RankAdapter, which keeps that kind's loaded books and paging state and
 * owns the RecyclerView.Adapter that shows them. The RankLoadMoreListener added to each list is
 * called directly here for the first page and stays on the list for later ones. All pages share
 * the gender read once at creation.
 */
package com.app.tim.book.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tim.book.R;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import app.book.db.entity.BookShelfBean;
import app.book.home.CacheStore;
import app.book.reader.core.common.BaseActivity;
import app.book.ui.BookShelfViewHolder;
import app.book.ui.RankBackListener;
import app.book.ui.RankItemClickListener;
import app.book.ui.RankLoadMoreListener;
import app.book.ui.ViewPagerAdapter;
import h.c.a.a.ranking.ListType;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's rankings for the stored gender: one tab per rank kind, each a list that loads its
 * first page at once and the next one when scrolled to the end.
 */
public class TestRankActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        tabLayout = findViewById(R.id.rank_tabs);
        viewPager = findViewById(R.id.rank_pager);
        findViewById(R.id.rank_back).setOnClickListener(new RankBackListener(this));

        // Read only once, so every tab uses the same gender, and a change made while this screen
        // is open does not reach it.
        int gender = CacheStore.getInstance().getInt("gender");
        List<View> pages = new ArrayList<>();
        for (ListType type : ListType.values()) {
            RankAdapter adapter = new RankAdapter(type, gender);
            // Inflated against the pager to get its layout params, but not attached here; the view
            // reaches the pager only through the list of pages below. The layout's root must be a
            // RecyclerView for the cast to hold.
            RecyclerView list = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.rank_page, viewPager, false);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter.listAdapter);
            RankLoadMoreListener loadMore = new RankLoadMoreListener(this, adapter);
            list.addOnScrollListener(loadMore);
            // page 0 -> 1: the first page is requested as any next one
            loadMore.onLoadMore(0, 0);
            pages.add(list);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // The tabs are created from the pager's adapter, so their titles can only be set after
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.rank_titles);
        // Titles are matched by index: the i-th entry of rank_titles names the page of the i-th
        // ListType value, so the array must follow the enum's order.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    /**
     * One rank kind of one gender: the books loaded so far, the last page requested, whether a
     * request is running and the list's adapter.
     */
    public static class RankAdapter {
        public List<BookShelfBean> books = new ArrayList<>();
        public int page;
        public boolean loading;
        public ListType category;
        public int gender;
        /**
         * Reads the books field of its RankAdapter on every bind and every count, so whatever adds
         * to books must notify this adapter before the new rows appear.
         */
        public RecyclerView.Adapter<BookShelfViewHolder> listAdapter = new RecyclerView.Adapter<BookShelfViewHolder>() {
            @Override
            public BookShelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BookShelfViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bookshelf_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(BookShelfViewHolder holder, int position) {
                BookShelfBean book = books.get(position);
                holder.bookNameView.setText(book.bookName);
                holder.authorView.setText(book.info.author);
                holder.introView.setText(book.info.introduce);
                Glide.with(holder.itemView).load(book.info.coverUrl).into(holder.iconView);
                // The position is fixed when the row is bound. A recycled holder gets a new
                // listener on its next bind, so a tap refers to the row it currently shows.
                holder.itemView.setOnClickListener(new RankItemClickListener(RankAdapter.this, position));
            }

            @Override
            public int getItemCount() {
                return books.size();
            }
        };

        public RankAdapter(ListType category, int gender) {
            this.category = category;
            this.gender = gender;
        }
    }
}
