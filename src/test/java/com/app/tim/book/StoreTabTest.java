/*
 * Robolectric tests of the store tab, where HomeFragment shows a HomeAdapter list of a carousel
 * header, book cards, ad rows at every tenth position and a loading footer. The tests cover paging
 * on scroll, the gender switch, the cached carousel, delivery after destroy, the retry dialog for
 * failed rankings and the screens opened from the header and cards. Each test that builds an
 * activity first waits in startLoadsDone for BookRepository's startup loads, so the new activity
 * sees them. STORE_GONE is added to RetrofitFactory's shared client builder to make store requests
 * fail and is removed in a finally block, so later tests get working requests again.
 */
package com.app.tim.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.book.db.entity.BookShelfBean;
import app.book.home.*;
import app.book.loader.BookRepository;
import app.book.reader.core.home.holder.LoadingFootViewHolder;
import app.book.reader.core.home.model.BookSummary;
import app.stub.StubBooks;
import com.alibaba.fastjson.JSON;
import com.app.tim.book.test.*;
import com.app.tim.book.view.RootActivity;
import h.c.a.a.network.RetrofitFactory;
import okhttp3.Interceptor;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A screen 1000dp tall lets the header and the first book cards lay out without scrolling.
 */
@RunWith(StubSitesRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StoreTabTest {

    /**
     * MALE and FEMALE list every StubBooks name for each gender in the order the store serves
     * them, and the asserts slice them by page.
     */
    static final List<String> MALE = stubNames(0);
    static final List<String> FEMALE = stubNames(1);

    /** Every store request answers 404, as if the store's host were gone. */
    static final Interceptor STORE_GONE = chain -> chain.proceed(
            "www.bookstore.example".equals(chain.request().header("X-Original-Host"))
                    ? chain.request().newBuilder().header("X-Original-Host", "gone.example").build() : chain.request());

    @Test
    public void storeShowsCarouselAndRecommendedBooks() throws Exception {
        RecyclerView list = start().mainFragment.recyclerView;
        // Position 2 is the first book card, so once it has a holder the header and the first page
        // have been bound.
        Wait.until("store list", () -> list.findViewHolderForAdapterPosition(2) != null);

        CycleViewHolder header = (CycleViewHolder) list.findViewHolderForAdapterPosition(0);
        // The carousel holds the first five male books, and its pager has five pages.
        assertEquals(MALE.subList(0, 5), titles(header.cycleViewPager.items));
        assertEquals(5, header.cycleViewPager.viewPager.getAdapter().getCount());
        BookCardViewHolder card = (BookCardViewHolder) list.findViewHolderForAdapterPosition(2);
        StubBooks.Book first = StubBooks.byId(1001);
        // The type line joins author and kind with a single space.
        assertEquals(Arrays.asList(first.name, first.author + " " + first.kind, first.intro()), Arrays.asList(
                card.nameText.getText().toString(), card.typeText.getText().toString(), card.contentText.getText().toString()));
        assertEquals(MALE.subList(0, 20), names(((HomeAdapter) list.getAdapter()).recommendBooks));
    }

    /**
     * A shorter screen makes the list scroll, so that scrolling loads the later pages.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndAppendsEachNextPageOnceWithAdSlotsAndFooter() throws Exception {
        HomeFragment home = start().mainFragment;
        HomeAdapter adapter = home.adapter;
        RecyclerView list = home.recyclerView;
        // Calling the listener with (3, 3) leaves page at 1, so no load starts here.
        scrollListener(list).onLoadMore(3, 3);
        assertEquals("not past row 3", 1, adapter.page);

        Wait.scrollUntil(list, "page 2", () -> adapter.recommendBooks.size() == 40);
        Wait.idle(300);
        assertEquals(2, adapter.page);
        // The interceptor is in place only while this call runs, so the request for page 3 sent
        // from it fails and later requests get through.
        RetrofitFactory.clientBuilder.interceptors().add(STORE_GONE);
        try {
            scrollListener(list).onLoadMore(4, 2);
        } finally {
            RetrofitFactory.clientBuilder.interceptors().remove(STORE_GONE);
        }
        // Once the failed load clears loadingMore, scrolling loads page 3 again, and the list
        // holds books 0–59 with no gap or duplicate.
        Wait.until("the failed page", () -> !adapter.loadingMore);
        Wait.scrollUntil(list, "page 3", () -> adapter.recommendBooks.size() == 60);
        assertEquals(MALE.subList(0, 60), names(adapter.recommendBooks));

        list.scrollToPosition(10);
        Wait.until("row 10", () -> list.findViewHolderForAdapterPosition(11) != null);
        // Rows 2–9 are books 0–7 and row 10 is an ad, so row 11 shows book 8.
        assertTrue(list.findViewHolderForAdapterPosition(10) instanceof NativeAdViewHolder);
        assertEquals(MALE.get(8), ((BookCardViewHolder) list.findViewHolderForAdapterPosition(11)).nameText.getText().toString());
        int last = adapter.getItemCount() - 1;
        list.scrollToPosition(last);
        Wait.until("end of list", () -> list.findViewHolderForAdapterPosition(last) != null);
        // The last row is the loading footer, and the row just above it is the last book, 59.
        assertTrue(list.findViewHolderForAdapterPosition(last) instanceof LoadingFootViewHolder);
        assertEquals(MALE.get(59), ((BookCardViewHolder) list.findViewHolderForAdapterPosition(last - 1)).nameText.getText().toString());
    }

    @Test
    public void rowsKeepEveryBookWithAdsOnTenthRowsAndFooterLast() {
        // The sizes around the ad rows, and the 20 books of the adapter's own example.
        for (int n : new int[] {0, 1, 8, 9, 16, 20}) {
            HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication(), null, null);
            adapter.recommendBooks = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                adapter.recommendBooks.add(new BookShelfBean());
            }
            int last = adapter.getItemCount() - 1;
            String books = n + " books, row ";
            // Row 1 has type 2 whatever the book count.
            assertEquals(books + 1, 2, adapter.getItemViewType(1));
            assertEquals(books + last + " (footer)", 4, adapter.getItemViewType(last));
            int book = 0;
            for (int p = 2; p < last; p++) {
                // Type 3 is an ad row, at each p where p % 10 == 0, and type 1 is a book. With 9
                // books, rows 2–9 and 11 are books and row 10 is an ad.
                assertEquals(books + p, p % 10 == 0 ? 3 : 1, adapter.getItemViewType(p));
                if (p % 10 != 0) {
                    // Binding a book row sets positionInSection to its index among the books,
                    // skipping the ads, so row 11 gives 8.
                    adapter.onBindViewHolder(new TitleViewHolder(new View(adapter.context)), p);
                    assertEquals(books + p + " (book index)", book++, adapter.positionInSection);
                }
            }
            // Every book takes exactly one row, whether n is 0 or 20.
            assertEquals(books + "all", n, book);
        }
    }

    @Test
    public void genderSwitchReloadsStoreStoresGenderAndRebuildsCategories() throws Exception {
        RootActivity activity = start();
        HomeFragment home = activity.mainFragment;
        // Selecting tab 1 and going back makes the category fragment load, and it builds 11 tabs
        // for the male store.
        activity.navTabLayout.getTabAt(1).select();
        activity.navTabLayout.getTabAt(0).select();
        Wait.until("categories", () -> activity.bookSortFragment.tabLayout.getTabCount() == 11);
        // Loading page 2 first shows that a gender switch starts the list over at page 1.
        scrollListener(home.recyclerView).onLoadMore(4, 2);
        Wait.until("page 2", () -> home.adapter.recommendBooks.size() == 40);

        View female = activity.findViewById(R.id.gender_female);
        female.performClick();
        Wait.until("female carousel", () -> home.adapter.cacheBooks.size() == 5
                && FEMALE.subList(0, 8).containsAll(titles(home.adapter.cacheBooks)));
        Wait.until("female list", () -> !names(home.adapter.recommendBooks).contains(MALE.get(0)));
        assertEquals("the list starts again at page 1", FEMALE.subList(0, 20), names(home.adapter.recommendBooks));
        assertEquals(1, CacheStore.getInstance().getInt("gender"));
        assertEquals(8, activity.bookSortFragment.tabLayout.getTabCount());

        List<BookShelfBean> shown = home.adapter.recommendBooks;
        // A second click on the current gender keeps the same list instance, so nothing is
        // reloaded.
        female.performClick();
        Wait.idle(300);
        assertSame(shown, home.adapter.recommendBooks);

        activity.findViewById(R.id.gender_male).performClick();
        Wait.until("male store", () -> titles(home.adapter.cacheBooks).equals(MALE.subList(0, 5))
                && names(home.adapter.recommendBooks).equals(MALE.subList(0, 20)));
        assertEquals(0, CacheStore.getInstance().getInt("gender"));
        assertEquals(11, activity.bookSortFragment.tabLayout.getTabCount());
    }

    @Test
    public void cachedCarouselShownUntilFreshOneReplacesIt() throws Exception {
        startLoadsDone();
        List<BookSummary> cached = Arrays.asList(new BookSummary("old 1", "a.jpg"), new BookSummary("old 2", "b.jpg"));
        // A carousel written under "main_cache" before the repository is created is what a new
        // BookRepository starts with.
        CacheStore.getInstance().preferences.edit().putString("main_cache", JSON.toJSONString(cached)).commit();
        BookRepository.instance = new BookRepository();

        HomeAdapter adapter = Robolectric.buildActivity(RootActivity.class).setup().get().mainFragment.adapter;
        // The cached items are shown before any fresh load has run.
        assertEquals(Arrays.asList("old 1", "old 2"), titles(adapter.cacheBooks));
        BookRepository.instance.loadBooks(0);
        Wait.until("fresh carousel", () -> titles(adapter.cacheBooks).equals(MALE.subList(0, 5)));
        String stored = CacheStore.getInstance().preferences.getString("main_cache", "");
        // The fresh carousel is written back to "main_cache", replacing the old JSON.
        assertEquals(MALE.subList(0, 5), titles(JSON.parseArray(stored, BookSummary.class)));
    }

    @Test
    public void aDestroyedStoreTakesNoLateResults() throws Exception {
        startLoadsDone();
        BookRepository.instance = new BookRepository();
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        HomeAdapter adapter = controller.get().mainFragment.adapter;
        // The activity is destroyed before the rankings load starts.
        controller.pause().stop().destroy();
        BookRepository.instance.loadRankings(0);
        Wait.until("late rankings", () -> BookRepository.instance.rankings.size() == 20);
        // The short idle lets any posted delivery run, so the null list shows that the destroyed
        // adapter received nothing.
        Wait.idle(100);
        assertNull(adapter.recommendBooks);
    }

    @Test
    public void failingRankingsShowOneRetryDialogWhoseRetryReloads() throws Exception {
        startLoadsDone();
        // Gender 1 makes the retry reload the female rankings.
        CacheStore.getInstance().putInt("gender", 1);
        List<Interceptor> interceptors = RetrofitFactory.clientBuilder.interceptors();
        interceptors.add(STORE_GONE);
        try {
            BookRepository repository = BookRepository.instance;
            repository.loadRankings(1);
            Wait.until("failure", () -> repository.rankingFailed);
            RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
            // An activity built after the failure shows the retry dialog at once.
            AlertDialog dialog = ((Homepresenter) activity.mainFragment.presenter).retryDialog;
            assertTrue(dialog.isShowing());

            repository.rankingFailed = false;
            repository.loadRankings(1);
            Wait.until("failure while shown", () -> repository.rankingFailed);
            // A second failure while the dialog is open does not show another dialog.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A retry that fails again shows the same dialog a second time, which raises the count
            // of shown dialogs to 2.
            Wait.until("dialog again", () -> ShadowDialog.getShownDialogs().size() == 2 && dialog.isShowing());

            // With the interceptor removed, the retry succeeds, loads 20 female books and
            // dismisses the dialog.
            interceptors.remove(STORE_GONE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            HomeAdapter adapter = activity.mainFragment.adapter;
            Wait.until("female rankings", () -> adapter.recommendBooks != null && adapter.recommendBooks.size() == 20);
            assertEquals(FEMALE.subList(0, 20), names(adapter.recommendBooks));
            assertFalse(dialog.isShowing());

            dialog.show();
            repository.loadRankings(1);
            // Any successful rankings load closes an open dialog, not only one started from its
            // button.
            Wait.until("a success closes the dialog", () -> !dialog.isShowing() && adapter.recommendBooks.size() == 20);
        } finally {
            interceptors.remove(STORE_GONE);
        }
    }

    @Test
    public void headerButtonsAndBookCardOpenTheirScreens() throws Exception {
        RootActivity activity = start();
        RecyclerView list = activity.mainFragment.recyclerView;
        Wait.until("store list", () -> list.findViewHolderForAdapterPosition(2) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;

        header.findViewById(R.id.book_sort).performClick();
        // The default passed is the opposite of the expected value, so each assert fails if the
        // extra is missing: book_sort sends false and book_complete sends true.
        assertFalse(next(activity, TestSortActivity.class).getBooleanExtra("i_c_p", true));
        header.findViewById(R.id.book_complete).performClick();
        assertTrue(next(activity, TestSortActivity.class).getBooleanExtra("i_c_p", false));
        header.findViewById(R.id.book_rank).performClick();
        next(activity, TestRankActivity.class);
        activity.findViewById(R.id.search_button).performClick();
        next(activity, SearchActivity.class);
        ((BookCardViewHolder) list.findViewHolderForAdapterPosition(2)).headContainer.performClick();
        // A book card opens the detail screen keyed by the book's name, and the book is then found
        // on a source with five chapters.
        assertEquals(MALE.get(0), next(activity, TestActivity.class).getStringExtra("data_key"));
        Wait.until("book found on a source", () -> BookCacheManager.getInstance().get(MALE.get(0)) != null
                && BookCacheManager.getInstance().get(MALE.get(0)).info.chapters.size() == 5);
    }

    static void startLoadsDone() throws InterruptedException {
        // BookRepository starts loading 20 rankings and 5 carousel books on its own, and this
        // waits for both.
        Wait.until("start loads", () -> BookRepository.instance.rankings.size() == 20 && BookRepository.instance.books.size() == 5);
    }

    static RootActivity start() throws InterruptedException {
        startLoadsDone();
        return Robolectric.buildActivity(RootActivity.class).setup().get();
    }

    /**
     * Asserts that the next activity started is the given screen, with a null intent failing as a
     * mismatch against null.
     */
    static Intent next(RootActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The listener the store registered on its list. */
    static LoadMoreScrollListener scrollListener(RecyclerView list) throws Exception {
        // RecyclerView keeps its scroll listeners in a private field, so reflection reads it, and
        // the store's listener is taken to be the first one.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        return (LoadMoreScrollListener) ((List<?>) field.get(list)).get(0);
    }

    static List<String> names(List<BookShelfBean> books) {
        return books.stream().map(book -> book.bookName).collect(Collectors.toList());
    }

    static List<String> stubNames(int gender) {
        return StubBooks.filter(gender, -1).stream().map(book -> book.name).collect(Collectors.toList());
    }

    static List<String> titles(List<BookSummary> items) {
        // A null list, such as a carousel that has not loaded yet, gives an empty list so the
        // waits can compare it.
        return items == null ? new ArrayList<>() : items.stream().map(item -> item.title).collect(Collectors.toList());
    }
}
