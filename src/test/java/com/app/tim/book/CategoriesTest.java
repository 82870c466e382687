/*
 * Exercises the category listings: the categories tab inside RootActivity, the TestSortActivity
 * opened from the store header, and BookListAdapter on its own. Expected names come from
 * StubBooks.filter and StubBooks.finished. The site serves these 20 to a page, so the checks
 * compare adapter contents with sublists of them. Paging is driven by a pull to refresh, by
 * scrolling and by direct loadNextPage calls. An interceptor added to RetrofitFactory's shared
 * client builder makes requests fail while it is present.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.tim.book.test.TestActivity;
import com.app.tim.book.test.TestSortActivity;
import com.app.tim.book.view.RootActivity;
import com.google.android.material.tabs.TabLayout;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.book.ui.BookListAdapter;
import app.book.ui.BookShelfViewHolder;
import app.book.ui.SortItem;
import app.book.ui.ViewPagerAdapter;
import app.stub.StubBooks;
import h.c.a.a.network.RetrofitFactory;
import okhttp3.Interceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(StubSitesRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CategoriesTest {

    /**
     * The arguments 0 and 21 match SortItem(0, 21, "Fantasy") used below. FANTASY_PAGE_1 is the
     * first 20 names, which is one page.
     */
    private static final List<String> FANTASY = names(StubBooks.filter(0, 21));
    private static final List<String> FANTASY_PAGE_1 = FANTASY.subList(0, 20);

    private static List<String> names(List<StubBooks.Book> books) {
        List<String> names = new ArrayList<>();
        for (StubBooks.Book book : books) {
            names.add(book.name);
        }
        return names;
    }

    private static RecyclerView page(ViewPager pager, int i) {
        // Looks the list up in the view that the pager adapter holds for tab i.
        return ((ViewPagerAdapter) pager.getAdapter()).views.get(i).findViewById(R.id.book_recyclerview);
    }

    private static List<String> names(BookListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (BookShelfBean book : adapter.books) {
            names.add(book.bookName);
        }
        return names;
    }

    private static String firstRow(RecyclerView list) {
        // Reads the first attached child, which is the top row on screen and not necessarily
        // adapter position 0.
        return ((TextView) list.getChildAt(0).findViewById(R.id.bookshelf_book_name)).getText().toString();
    }

    private static boolean shown(RecyclerView list, String name) {
        // Only attached rows are searched, so a name counts as shown once its row is laid out.
        // Rows without the name view are skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.bookshelf_book_name);
            if (row != null && row.getText().toString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the page's own refresh listener, as a pull does. */
    private static void pullToRefresh(RecyclerView list) throws Exception {
        // The list's direct parent must be the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the refreshing state first, as a real pull does, lets the assertion show that
        // the listener clears it again synchronously.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View header(RootActivity root, int id) throws InterruptedException {
        RecyclerView store = root.mainFragment.recyclerView;
        Wait.until("store header", () -> store.findViewHolderForAdapterPosition(0) != null);
        // Adapter position 0 of the store list is the header that holds the category and finished
        // shortcuts.
        return store.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void tabListsACategoryRefreshesOnPullAndOpensABook() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.navTabLayout.getTabAt(1).select();
        Wait.until("categories tab", () -> root.bookSortFragment.isVisible());
        TabLayout tabs = root.bookSortFragment.tabLayout;
        // With the default gender the categories tab shows 11 categories, with Fantasy first.
        assertEquals(11, tabs.getTabCount());
        assertEquals("Fantasy", tabs.getTabAt(0).getText().toString());
        RecyclerView list = page(root.bookSortFragment.viewPager, 0);
        BookListAdapter adapter = (BookListAdapter) list.getAdapter();
        // Waits for both the data and the layout, because firstRow needs an attached child.
        Wait.until("page 1", () -> names(adapter).equals(FANTASY_PAGE_1) && list.getChildCount() > 0);
        assertEquals("剑问苍穹", firstRow(list));
        BookListAdapter xianxia = (BookListAdapter) page(root.bookSortFragment.viewPager, 2).getAdapter();
        // The page at index 2 loads its own category as well, here filter(0, 2).
        Wait.until("another category's page", () -> names(xianxia).equals(names(StubBooks.filter(0, 2)).subList(0, 20)));

        // A pull fetches the next page and puts it before the current rows. Afterwards the adapter
        // holds 40 names: page 2 (FANTASY from index 20) comes first, and page 1 moves to
        // positions 20 to 39.
        pullToRefresh(list);
        String first = FANTASY.get(20);
        Wait.until("next page first", () -> names(adapter).size() == 40 && firstRow(list).equals(first));
        assertEquals(FANTASY_PAGE_1, names(adapter).subList(20, 40));
        // Tapping the top row opens the detail for the first book of page 2. That book is then
        // saved and loaded with its chapters.
        list.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(TestActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getStringExtra("data_key"));
        Wait.until("book saved and loaded", () -> BookCacheManager.getInstance().get(first) != null
                && BookCacheManager.getInstance().get(first).info.chapters.size() > 0);
    }

    @Test
    public void categoryScreenFromTheStoreHeaderPagesOnScrollAndCloses() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        header(root, R.id.book_sort).performClick();
        TestSortActivity all = Robolectric.buildActivity(TestSortActivity.class, next()).setup().get();
        assertEquals(11, all.tabLayout.getTabCount());
        RecyclerView list = page(all.viewPager, 0);
        BookListAdapter adapter = (BookListAdapter) list.getAdapter();
        Wait.until("page 1", () -> names(adapter).equals(FANTASY_PAGE_1) && list.getChildCount() > 0);
        // Scrolling to the end appends page 2 after page 1, which is the reverse of the order the
        // pull gives above.
        Wait.scrollUntil(list, "page 2 appended", () -> names(adapter).size() == 40);
        assertEquals(FANTASY.subList(0, 40), names(adapter));
        // Keeps scrolling until the 21st book, the first of page 2, is attached.
        Wait.scrollUntil(list, "page 2's first book in view", () -> shown(list, FANTASY.get(20)));
        all.findViewById(R.id.ic_back).performClick();
        assertTrue(all.isFinishing());

        // The finished shortcut opens the same screen, listing finished books instead.
        header(root, R.id.book_complete).performClick();
        TestSortActivity finished = Robolectric.buildActivity(TestSortActivity.class, next()).setup().get();
        BookListAdapter finishedAdapter = (BookListAdapter) page(finished.viewPager, 0).getAdapter();
        Wait.until("finished books", () -> names(finishedAdapter).equals(names(StubBooks.finished(0, 21)).subList(0, 20)));
    }

    @Test
    public void femaleGenderGivesTheEightFemaleCategories() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.navTabLayout.getTabAt(1).select();
        Wait.until("categories tab", () -> root.bookSortFragment.isVisible());
        assertEquals(11, root.bookSortFragment.tabLayout.getTabCount());
        root.navTabLayout.getTabAt(0).select();
        // Choosing female in the store rebuilds the categories tab that was built with 11 tabs,
        // giving 8 female categories.
        root.mainFragment.getView().findViewById(R.id.gender_female).performClick();
        TabLayout tabs = root.bookSortFragment.tabLayout;
        assertEquals(8, tabs.getTabCount());
        assertEquals("Ancient romance", tabs.getTabAt(0).getText().toString());
        assertEquals("Game romance", tabs.getTabAt(7).getText().toString());
        BookListAdapter adapter = (BookListAdapter) page(root.bookSortFragment.viewPager, 0).getAdapter();
        // The first female category's list must equal the first page of filter(1, 80).
        Wait.until("female category", () -> names(adapter).equals(names(StubBooks.filter(1, 80)).subList(0, 20)));

        header(root, R.id.book_sort).performClick();
        TestSortActivity screen = Robolectric.buildActivity(TestSortActivity.class, next()).setup().get();
        // A category screen opened afterwards also uses the female set.
        assertEquals(8, screen.tabLayout.getTabCount());
        assertEquals("Ancient romance", screen.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void rowsPutAnAdEveryTenthAndTheFooterLast() {
        List<BookShelfBean> books = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            BookShelfBean book = new BookShelfBean();
            book.bookName = "book " + i;
            book.info = new BookInfoBean();
            books.add(book);
        }
        // 25 books give 28 rows: the 25 books, two ad rows and a footer.
        BookListAdapter adapter = new BookListAdapter(books, new SortItem(0, 21, "Fantasy"), false);
        assertEquals(28, adapter.getItemCount());
        for (int position = 0; position < 28; position++) {
            // Type 2 marks the ad rows at positions 10 and 20, type 3 the footer at 27, and type 0
            // the books. Each book's index is its position minus the ads before it: position 11
            // shows book 10, position 21 shows book 19, and position 26 shows the last book, 24.
            int type = position == 10 || position == 20 ? 2 : position == 27 ? 3 : 0;
            assertEquals("row " + position, type, adapter.getItemViewType(position));
        }
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[][] shown = {{0, 0}, {9, 9}, {11, 10}, {19, 18}, {21, 19}, {26, 24}};
        for (int[] row : shown) {
            // Type 0 asks for a book row holder. Binding position row[0] must show book row[1].
            BookShelfViewHolder holder = (BookShelfViewHolder) adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, row[0]);
            assertEquals("row " + row[0], "book " + row[1], holder.bookNameView.getText().toString());
        }
    }

    @Test
    public void nextPageRunsOnceAtATimeAndAgainAfterAnError() throws Exception {
        BookListAdapter adapter = new BookListAdapter(new ArrayList<>(), new SortItem(0, 21, "Fantasy"), false);
        // The second call comes while the first is still loading and is dropped. pageIndex ends at
        // 2, and the adapter holds page 2 only.
        adapter.loadNextPage();
        adapter.loadNextPage();
        Wait.until("page 2", () -> !adapter.isLoadingMore);
        assertEquals(2, adapter.pageIndex);
        assertEquals(FANTASY.subList(20, 40), names(adapter));

        // While this interceptor is first in the chain, every request from the shared builder
        // fails with an IOException. It is removed in finally so later requests reach the site
        // again.
        Interceptor offline = chain -> {
            throw new IOException("offline");
        };
        RetrofitFactory.clientBuilder.interceptors().add(0, offline);
        try {
            adapter.loadNextPage();
        } finally {
            RetrofitFactory.clientBuilder.interceptors().remove(offline);
        }
        // After the failure the loading flag is cleared and pageIndex stays at 2, so the next call
        // asks for page 3 again.
        Wait.until("flag cleared after the error", () -> !adapter.isLoadingMore);
        adapter.loadNextPage();
        assertTrue(adapter.isLoadingMore);
        Wait.until("next request done", () -> !adapter.isLoadingMore);
        // Equality with subList(20, 43) means FANTASY has 43 books. Page 3 therefore holds 3
        // names, and the adapter has 20 + 3 = 23 names.
        assertEquals("the failed page 3 asked again", FANTASY.subList(20, 43), names(adapter));

        BookListAdapter failedFirst = new BookListAdapter(new ArrayList<>(), new SortItem(0, 21, "Fantasy"), false);
        RetrofitFactory.clientBuilder.interceptors().add(0, offline);
        try {
            // Attaching the adapter to a RecyclerView starts its first page load. That load fails
            // while offline, so pageIndex stays at 0.
            new RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(failedFirst);
        } finally {
            RetrofitFactory.clientBuilder.interceptors().remove(offline);
        }
        Wait.until("the first page failed", () -> failedFirst.pageIndex == 0);
        // The next call asks for page 1 again, now online.
        failedFirst.loadNextPage();
        Wait.until("page 1 asked again", () -> !failedFirst.isLoadingMore);
        assertEquals(FANTASY_PAGE_1, names(failedFirst));
    }
}
