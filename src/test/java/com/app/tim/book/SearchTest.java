/*
 * Tests the search screen opened from the store's search button. An empty query starts nothing. A
 * real query shows the progress view until every source has answered, lists each matching book
 * once, and opens the chosen one's detail. The second test fails every source request and holds
 * one back on a latch, showing that progress stays until that last source fails and that the
 * search then ends with an empty list and the placeholder.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.test.SearchActivity;
import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.RootActivity;

import app.book.home.BookCacheManager;
import h.c.a.a.network.RetrofitFactory;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubSitesRunner.class)
public class SearchTest {

    private static SearchActivity openSearch() throws InterruptedException {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Clicks the store's search button and builds the search activity from the intent it
        // started.
        root.mainFragment.getView().findViewById(R.id.search_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.bookshelf_book_name)).getText().toString();
    }

    @Test
    public void searchListsEachBookOnceOpensOneAndCloses() throws Exception {
        SearchActivity search = openSearch();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView results = search.findViewById(R.id.search_results);
        // Submitting an empty query does not show the progress view.
        query.setQuery("", true);
        assertEquals(View.GONE, search.progressView.getVisibility());

        query.setQuery("剑", true);
        assertEquals(View.VISIBLE, search.progressView.getVisibility());
        // Waits for two laid-out rows, then idles 300 ms more and checks the count is still two,
        // so later answers from other sources added no duplicates.
        Wait.until("results", () -> search.progressView.getVisibility() == View.GONE && results.getChildCount() == 2);
        Wait.idle(300);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("剑问苍穹", row(results, 0));
        assertEquals("荒古剑仙", row(results, 1));
        assertEquals(View.GONE, search.placeholderContainer.getVisibility());

        // Opening the second result saves it and starts the detail screen with its name; the wait
        // covers the background save and chapter load.
        results.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("荒古剑仙", detail.getStringExtra("data_key"));
        Wait.until("book saved and loaded", () -> BookCacheManager.getInstance().get("荒古剑仙") != null
                && BookCacheManager.getInstance().get("荒古剑仙").info.chapters.size() > 0);
        search.findViewById(R.id.search_close).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void progressStaysUntilTheLastSourceFails() throws Exception {
        SearchActivity search = openSearch();
        // The latch holds one source's request on its network thread; failed counts requests that
        // have thrown.
        CountDownLatch lastSource = new CountDownLatch(1);
        AtomicInteger failed = new AtomicInteger();
        Interceptor offline = chain -> {
            try {
                // Only requests to this host wait, for up to 15 s; all others fail at once.
                if (chain.request().url().host().equals("www.yb3.cc")) {
                    lastSource.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the request then fails like the rest.
                Thread.currentThread().interrupt();
            }
            failed.incrementAndGet();
            throw new IOException("offline");
        };
        // The interceptor must be taken up by the requests before setQuery returns, because it is
        // removed right after.
        RetrofitFactory.clientBuilder.interceptors().add(0, offline);
        try {
            ((SearchView) search.findViewById(R.id.search_view)).setQuery("剑", true);
        } finally {
            RetrofitFactory.clientBuilder.interceptors().remove(offline);
        }
        try {
            // The other sources have failed while the held request is still pending, so progress
            // must still show 200 ms later.
            Wait.until("two sources failed", () -> failed.get() == 2);
            Wait.idle(200);
            assertEquals(View.VISIBLE, search.progressView.getVisibility());
        } finally {
            // Released in finally so the held thread ends even if an assertion fails.
            lastSource.countDown();
        }
        // Once the held request fails too, progress hides with no results and the placeholder
        // shows.
        Wait.until("progress hidden", () -> search.progressView.getVisibility() == View.GONE);
        assertEquals(0, search.resultAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.placeholderContainer.getVisibility());
    }
}
