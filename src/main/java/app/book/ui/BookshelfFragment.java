/*
 * Shows the saved books from the local greenDAO database in two tabs: a shelf page and a reading
 * history page. onCreate loads every BookShelfBean, sorts each into the shelf list, the history
 * list or both by its saveType bits, and attaches its BookInfoBean by name. onCreateView then
 * builds one RecyclerView page per list, each with a ShelfAdapter. Each adapter registers a
 * ShelfChangeListener on the shared ShelfHelper list, and onDestroyView removes them again. A
 * recommend view is shown only while the shelf tab is chosen and the shelf is empty.
 */
package app.book.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.session.DbManager;
import app.shelf.ShelfHelper;
import com.app.tim.book.R;
import com.app.tim.book.dao.BookInfoBeanDao;
import com.app.tim.book.dao.BookShelfBeanDao;
import com.app.tim.book.view.MainApplication;
import com.app.tim.book.view.RootActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookshelfFragment extends Fragment {

    /**
     * Filled once in onCreate; each view built by onCreateView reuses the same lists.
     */
    public List<BookShelfBean> shelfBooks = new ArrayList<>();
    public List<BookShelfBean> historyBooks = new ArrayList<>();
    /**
     * Pages handed to ShelfPagerAdapter by position: index 0 is the shelf and index 1 the history.
     * It is cleared in onDestroyView so a rebuilt view does not add its pages after the old ones.
     */
    public List<View> pageViews = new ArrayList<>();
    public View recommendView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbstractDao dao = DbManager.getInstance().getSession().getDao(BookShelfBean.class);
        QueryBuilder query = dao.queryBuilder();
        query.orderDesc(BookShelfBeanDao.Properties.FinalDate);
        // Sorted by FinalDate descending, so both lists show the largest FinalDate first.
        List<BookShelfBean> list = query.list();
        for(BookShelfBean book : list) {
            int saveType = book.saveType;
            // A saveType of 0 has neither bit set, so the book is skipped before its info is
            // looked up.
            if(saveType == 0) {
                continue;
            }
            // bit 1: on the shelf, bit 2: in the reading history
            if((saveType & 1) > 0) {
                shelfBooks.add(book);
            }
            // History also needs a non-empty lastChapterTitle. A book with saveType 3 can appear in
            // both lists.
            if((saveType & 2) > 0 && !TextUtils.isEmpty(book.lastChapterTitle)) {
                historyBooks.add(book);
            }
            String bookName = book.bookName;
            // One info query runs for each book that was not skipped.
            AbstractDao bookInfoDao = DbManager.getInstance().getSession().getDao(BookInfoBean.class);
            QueryBuilder bookInfoQuery = bookInfoDao.queryBuilder();
            // The info is matched by Name against bookName and the first match wins. With
            // no match, info keeps whatever the bean already held.
            bookInfoQuery.where(BookInfoBeanDao.Properties.Name.eq(bookName));
            List<BookInfoBean> infoList = bookInfoQuery.list();
            if(infoList.size() > 0) {
                book.info = infoList.get(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        recommendView = view.findViewById(R.id.recommend);
        // Hidden at the start when the shelf has books. After that, the tab listener sets it again
        // only when a tab is selected.
        if(shelfBooks != null && shelfBooks.size() > 0) {
            recommendView.setVisibility(View.GONE);
        }

        View shelfView = inflater
                .inflate(R.layout.book_base_list, container, false);
        RecyclerView shelfRecycler = shelfView
                .findViewById(R.id.book_recyclerview);
        View historyView = inflater
                .inflate(R.layout.book_base_list, container, false);
        RecyclerView historyRecycler = historyView
                .findViewById(R.id.book_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        shelfRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shelfRecycler.setItemAnimator(new DefaultItemAnimator());
        // Mode 1 is for the shelf list and 0 for the history list. Both adapters hold the
        // fragment's own lists, not copies.
        ShelfAdapter shelfAdapter = new ShelfAdapter(shelfBooks, 1);
        shelfRecycler.setAdapter(shelfAdapter);
        shelfRecycler.addItemDecoration(new DividerItemDecoration(
                MainApplication.instance, LinearLayoutManager.VERTICAL));

        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        ShelfAdapter historyAdapter = new ShelfAdapter(historyBooks, 0);
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.addItemDecoration(new DividerItemDecoration(
                MainApplication.instance, LinearLayoutManager.VERTICAL));

        pageViews.add(shelfRecycler);
        pageViews.add(historyView);
        ViewPager viewPager = view.findViewById(R.id.detail_view_pager);

        // Switches RootActivity to its first tab and scrolls its main list to the top. Nothing
        // happens when the host is another activity or mainFragment is null.
        view.findViewById(R.id.search_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if(activity instanceof RootActivity) {
                    RootActivity rootActivity = (RootActivity) activity;
                    if(rootActivity.mainFragment != null) {
                        rootActivity.navTabLayout.getTabAt(0).select();
                        rootActivity.mainFragment.recyclerView.scrollToPosition(0);
                    }
                }
            }
        });

        ShelfPagerAdapter pagerAdapter = new ShelfPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(
                R.id.tlDetail);
        // setupWithViewPager makes one tab per page, and the titles are set only when both tabs
        // exist.
        tabLayout.setupWithViewPager(viewPager);
        if (tabLayout.getTabCount() > 1) {
            tabLayout.getTabAt(0).setText(R.string.book_shelf);
            tabLayout.getTabAt(1).setText(R.string.book_history);
        }

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if(position == 0 && shelfBooks != null && shelfBooks.size() == 0) {
                    recommendView.setVisibility(View.VISIBLE);
                }
                else {
                    recommendView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        return view;
    }

    /**
     * The pages and their lists' shelf listeners go with the view; onCreateView makes them anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageViews.clear();
        // Listeners are matched by their adapter's fragment field, so those of other
        // BookshelfFragment instances stay registered.
        ShelfHelper.listeners.removeIf(listener -> listener instanceof ShelfChangeListener
                && ((ShelfChangeListener) listener).adapter.fragment == this);
    }

    /**
     * The page key is the view itself. The identity check in isViewFromObject and the removal in
     * destroyItem rely on instantiateItem returning the added view.
     */
    public class ShelfPagerAdapter extends PagerAdapter {

        /**
         * Two pages after onCreateView, and zero once onDestroyView has cleared the list.
         */
        @Override
        public int getCount() {
            return pageViews == null ?
                    0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pageViews.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                         Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Each construction adds another listener to the shared static ShelfHelper.listeners
     * list, which the fragment's onDestroyView removes.
     */
    public class ShelfAdapter extends RecyclerView.Adapter {

        /**
         * The fragment's shelfBooks or historyBooks list, held by reference.
         */
        public List<BookShelfBean> books;
        /**
         * 1 for the shelf list and 0 for the history list, as passed by onCreateView.
         */
        public int mode;
        /**
         * onDestroyView compares this with the fragment to find the listeners it must remove.
         */
        public BookshelfFragment fragment = BookshelfFragment.this;
        public ShelfAdapter(List<BookShelfBean> bookShelfBeans, int mode) {
            this.books = bookShelfBeans;
            // The listener holds this adapter, which holds the fragment, so both stay reachable
            // from the static list until onDestroyView removes the listener.
            ShelfChangeListener listener = new ShelfChangeListener(this);
            ShelfHelper.listeners.add(listener);
            this.mode = mode;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MainApplication.instance)
                    .inflate(R.layout.bookshelf_list_close_item, parent, false);
            return new ShelfViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShelfViewHolder shelfViewHolder = (ShelfViewHolder) holder;
            shelfViewHolder.bookNameView.setText(
                    books.get(position).bookName);
            // author and coverUrl come from info, which onCreate replaced with the matching
            // BookInfoBean when one was found.
            shelfViewHolder.authorView.setText(books.get(position).info.author);
            String lastChapterTitle = books.get(position).lastChapterTitle;
            // A null lastChapterTitle is formatted as an empty string.
            shelfViewHolder.introView.setText(String.format(MainApplication
                    .getAppResources().getString(R.string.last_read),
                    lastChapterTitle == null ? "" : lastChapterTitle));
            Glide.with(MainApplication.instance)
                    .load(books.get(position).info.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(shelfViewHolder.iconView);
            // Both listeners capture the position at bind time, so they use the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(new ItemOpenListener(this, position));
            shelfViewHolder.removeView.setOnClickListener(new DeleteClickListener(this, position));
        }

        /**
         * Row holder for bookshelf_list_close_item. It adds the remove_book button to the fields
         * that BookShelfViewHolder also has.
         */
        public class ShelfViewHolder extends RecyclerView.ViewHolder {

            public TextView bookNameView;
            public ImageView iconView;
            public TextView authorView;
            public TextView introView;
            public View removeView;

            public ShelfViewHolder(View view) {
                super(view);
                bookNameView = view.findViewById(
                        R.id.bookshelf_book_name);
                iconView = view.findViewById(
                        R.id.bookshelf_icon);
                authorView = view.findViewById(
                        R.id.bookshelf_author);
                introView = view.findViewById(
                        R.id.book_introduce);
                removeView = view.findViewById(R.id.remove_book);
            }
        }
    }
}
