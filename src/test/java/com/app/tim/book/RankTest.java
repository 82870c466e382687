/*
 * Drives the ranking screen under Robolectric with StubSitesRunner. One test goes from the store's
 * header into the rank activity, checks its tabs and the first two pages of a list, opens a book
 * and closes. The other drives the adapter's load-more listener directly: a second call during a
 * load changes nothing, and a failed request clears the loading guard so the same page is asked
 * for again. CacheStore, BookCacheManager and RetrofitFactory.clientBuilder are singletons shared
 * across tests, so the failing interceptor is removed in a finally block.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.test.TestActivity;
import com.app.tim.book.test.TestRankActivity;
import com.app.tim.book.test.TestRankActivity.RankAdapter;
import com.app.tim.book.view.RootActivity;

import app.book.home.BookCacheManager;
import app.book.home.CacheStore;
import app.book.ui.RankLoadMoreListener;
import app.book.ui.ViewPagerAdapter;
import app.stub.StubBooks;
import h.c.a.a.network.RetrofitFactory;
import h.c.a.a.ranking.ListType;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(StubSitesRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RankTest {

    /**
     * Reads the title of the i-th child view, which is the i-th laid-out row and not adapter
     * position i; it throws if fewer than i + 1 rows are laid out.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.bookshelf_book_name)).getText().toString();
    }

    @Test
    public void rankScreenListsTheStoredGendersBooksPagesOpensABookAndCloses() throws Exception {
        // Stored before the root activity is built, so the screens read it from the start.
        CacheStore.getInstance().putInt("gender", 1);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        RecyclerView store = root.mainFragment.recyclerView;
        Wait.until("store header", () -> store.findViewHolderForAdapterPosition(0) != null);
        store.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.book_rank).performClick();
        // Under Robolectric the click only records the intent, so the rank activity is built from
        // that intent to receive the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TestRankActivity rank = Robolectric.buildActivity(TestRankActivity.class, intent).setup().get();

        assertEquals(4, rank.tabLayout.getTabCount());
        assertEquals("Reads", rank.tabLayout.getTabAt(0).getText().toString());
        // The first page's list is taken from the pager adapter's views list rather than searched
        // for in the view tree.
        RecyclerView list = (RecyclerView) ((ViewPagerAdapter) rank.viewPager.getAdapter()).views.get(0);
        // Both conditions are needed: 20 items in the adapter, and more than one laid-out child
        // because row() reads children.
        Wait.until("first page", () -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 1);
        assertEquals("锦绣良缘", row(list, 0));
        assertEquals("花开半夏", row(list, 1));
        // Scrolls until the load-more listener has appended a second page of 20, giving 40.
        Wait.scrollUntil(list, "next page appended", () -> list.getAdapter().getItemCount() == 40);
        list.scrollToPosition(0);
        // Scrolling back rebinds rows, so wait until the top child again shows the first book
        // before clicking it.
        Wait.until("top row", () -> row(list, 0).equals("锦绣良缘"));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("锦绣良缘", detail.getStringExtra("data_key"));
        // Opening the detail saves and loads the book in the background; wait until the cached
        // copy has at least one chapter.
        Wait.until("book saved and loaded", () -> BookCacheManager.getInstance().get("锦绣良缘") != null
                && BookCacheManager.getInstance().get("锦绣良缘").info.chapters.size() > 0);
        rank.findViewById(R.id.rank_back).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void oneRequestAtATimeAndAgainAfterAnError() throws Exception {
        RankAdapter adapter = new RankAdapter(ListType.READ_INDEX, 0);
        // No RecyclerView is passed, so only the adapter's paging is exercised.
        RankLoadMoreListener loadMore = new RankLoadMoreListener(null, adapter);
        // Two calls back to back: the loading flag set by the first leaves the second with no
        // effect, so page stays 1.
        loadMore.onLoadMore(0, 0);
        loadMore.onLoadMore(0, 0);
        assertEquals(1, adapter.page);
        Wait.until("first page", () -> !adapter.loading);
        assertEquals(20, adapter.books.size());
        assertEquals("龙渊帝尊", adapter.books.get(0).bookName);

        // Placed first in the shared client builder, this interceptor fails every request with an
        // IOException.
        Interceptor offline = chain -> {
            throw new IOException("offline");
        };
        // The test relies on onLoadMore picking up the interceptor before it returns, since the
        // interceptor is removed straight after.
        RetrofitFactory.clientBuilder.interceptors().add(0, offline);
        try {
            loadMore.onLoadMore(0, 0);
        } finally {
            RetrofitFactory.clientBuilder.interceptors().remove(offline);
        }
        // The flag must fall back to false after the failure, otherwise the next onLoadMore would
        // be ignored.
        Wait.until("guard cleared after the error", () -> !adapter.loading);
        // The failed page added nothing.
        assertEquals(20, adapter.books.size());
        loadMore.onLoadMore(0, 0);
        Wait.until("a later page appended", () -> adapter.books.size() > 20);
        // Rotating the filtered books left by one gives this rank's order, so index 20 is the 21st
        // book in it; matching it shows the failed second page was requested again rather than
        // skipped.
        List<StubBooks.Book> ranked = new ArrayList<>(StubBooks.filter(0, -1));
        Collections.rotate(ranked, -1); // the stand-in's order of this rank kind
        assertEquals("the failed page 2 asked again", ranked.get(20).name, adapter.books.get(20).bookName);
    }
}
