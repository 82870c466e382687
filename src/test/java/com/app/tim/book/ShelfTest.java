/*
 * Tests the bookshelf screen, the third tab of RootActivity, which splits books across two
 * RecyclerView pages by their saveType flags. Page 0 holds books with bit 1 set and page 1 holds
 * books with bit 2 set and a last-read chapter, each newest finalDate first. The tests cover
 * adding a book from the detail screen, removing rows and their stored chapters and text, merging
 * flags through ShelfHelper.saveShelfAsync, and the recommend view. Each test opens the tab with
 * shelfTab and reads the rows that are laid out through names and text. It polls with Wait.until
 * wherever a save or delete finishes later on another thread.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tim.book.dao.ChapterListBeanDao;
import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.RootActivity;
import com.app.tim.book.view.read.ReadBookActivity;
import com.google.android.material.tabs.TabLayout;

import app.book.db.DaoSession;
import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.book.session.DbManager;
import app.book.ui.BookshelfFragment;
import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubSitesRunner.class)
public class ShelfTest {

    @Test
    public void bookAddedOnTheDetailScreenShowsOnTheShelfAndRemovingItDeletesIt() throws Exception {
        RootActivity root = shelfTab();
        BookshelfFragment shelf = root.bookshelfFragment;
        // An empty shelf shows the recommend view on page 0.
        assertEquals(View.VISIBLE, shelf.recommendView.getVisibility());

        BookShelfBean book = book("剑问苍穹", 0, 0, null);
        book.info.author = "云中客";
        SourceRegistry.saveBook(book);
        ShelfHelper.openBookDetail("剑问苍穹");
        // openBookDetail starts the detail screen from the application context, so the intent is
        // taken from the application's shadow and not from root's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Wait.until("the book cached", () -> BookCacheManager.getInstance().get("剑问苍穹") != null);
        // The detail screen is built from the captured intent only once the book is in
        // BookCacheManager, which it reads by name.
        TestActivity detail = Robolectric.buildActivity(TestActivity.class, intent).setup().visible().get();
        Wait.until("chapters", () -> detail.chapterTitles.size() == 5);
        detail.findViewById(R.id.detail_add_shelf).performClick();

        RecyclerView list = page(shelf, 0);
        // The row appears through the shelf's listener after the asynchronous save, so the test
        // polls for it instead of asserting at once.
        Wait.until("the shelf row", () -> names(list).equals(List.of("剑问苍穹")));
        assertEquals(View.GONE, shelf.recommendView.getVisibility());
        assertEquals("云中客", text(list.getChildAt(0), R.id.bookshelf_author));
        // Adding to the shelf also stores the five chapters the detail screen loaded, keyed by
        // book name.
        assertEquals(5, chapterRows("剑问苍穹"));

        list.getChildAt(0).findViewById(R.id.remove_book).performClick();
        // The shelf row is already gone when performClick returns, while the chapter rows and the
        // list row are removed later and have to be waited for.
        assertNull(session().bookShelfDao.load("剑问苍穹"));
        assertEquals(View.VISIBLE, shelf.recommendView.getVisibility());
        Wait.until("the chapters deleted", () -> chapterRows("剑问苍穹") == 0);
        Wait.until("the row gone", () -> list.getChildCount() == 0);
    }

    @Test
    public void rowsGoToTheirPagesNewestFirstAndOpenTheReaderAtTheSavedChapter() throws Exception {
        // Expected placement, traced from the asserts: 甲 (flags 1) is on the shelf only, and 乙
        // (flags 3) is on both pages. 丙 (flags 2, no last-read chapter) is on neither page, 丁
        // (flags 2, 第1章) is in the history only, and 戊 (flags 0) appears nowhere.
        store(book("甲", 1, 100, null));
        store(book("乙", 3, 300, "第2章"));
        store(book("丙", 2, 400, null));
        store(book("丁", 2, 200, "第1章"));
        store(book("戊", 0, 500, "第1章"));
        RootActivity root = shelfTab();
        BookshelfFragment shelf = root.bookshelfFragment;
        RecyclerView shelfList = page(shelf, 0);
        RecyclerView history = page(shelf, 1);
        Wait.until("the rows", () -> names(shelfList).size() == 2 && names(history).size() == 2);
        // The shelf page is sorted by finalDate descending, so 乙 (300) comes before 甲 (100).
        assertEquals(List.of("乙", "甲"), names(shelfList));
        // 丁 is older than 丙 but is listed because 丙 has no lastChapterTitle, which this page
        // needs.
        assertEquals(List.of("乙", "丁"), names(history));
        assertEquals(View.GONE, shelf.recommendView.getVisibility());
        assertEquals("作者甲", text(shelfList.getChildAt(1), R.id.bookshelf_author));
        // The history row shows the last-read chapter in place of the introduction.
        assertEquals("Last read: 第2章", text(history.getChildAt(0), R.id.book_introduce));

        history.getChildAt(0).findViewById(R.id.remove_book).performClick();
        // Removing from the history page clears bit 2 only, so 乙 drops from 3 to 1 and stays on
        // the shelf page.
        assertEquals(1, ShelfHelper.getBookFlags("乙"));
        Wait.until("history without 乙", () -> names(history).equals(List.of("丁")));
        assertEquals(List.of("乙", "甲"), names(shelfList));

        // Row 1 is 甲, since the shelf page is ordered 乙, 甲.
        shelfList.getChildAt(1).performClick();
        Intent intent = shadowOf(root).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("甲", intent.getStringExtra("data_key"));
        // Opening the reader leaves the cached book at the chapterIndex of 7 that book() set.
        assertEquals(7, BookCacheManager.getInstance().get("甲").chapterIndex);
    }

    @Test
    public void removingABookStoredEarlierDeletesItsChaptersAndTheirText() throws Exception {
        BookShelfBean book = book("甲", 1, 100, null);
        book.info.chapters.add(new ChapterInfo("甲", 0, "http://www.biquku.la/1/1001/1.html", "第1章", null, true));
        store(book);
        session().chapterListDao.insertOrReplaceInTx(book.info.chapters);
        session().bookContentDao.insertOrReplace(new BookCategory("http://www.biquku.la/1/1001/1.html", 0, "文字", null, 0));
        // Clearing the singleton forces the next session() call to build a new DbManager, so the
        // removal below has to find the chapters and text in the database.
        DbManager.instance = null; // a new run of the app: nothing of the above is held in memory
        RecyclerView list = page(shelfTab().bookshelfFragment, 0);
        Wait.until("the row", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.remove_book).performClick();
        assertNull(session().bookShelfDao.load("甲"));
        Wait.until("the chapters deleted", () -> chapterRows("甲") == 0);
        // The chapter text row is keyed by the chapter URL and is deleted together with the
        // chapter rows.
        Wait.until("the text deleted", () -> session().bookContentDao.load("http://www.biquku.la/1/1001/1.html") == null);
    }

    @Test
    public void savesMergeFlagsAndUpdateTheOpenLists() throws Exception {
        BookshelfFragment shelf = shelfTab().bookshelfFragment;
        RecyclerView shelfList = page(shelf, 0);
        RecyclerView history = page(shelf, 1);
        BookShelfBean book = book("甲", 0, 0, null);
        // A positive type ORs that bit into the stored flags, so 1 and then 2 give 3.
        ShelfHelper.saveShelfAsync(book, 1);
        Wait.until("the shelf row", () -> names(shelfList).equals(List.of("甲")));
        assertEquals(View.GONE, shelf.recommendView.getVisibility());
        ShelfHelper.saveShelfAsync(book, 2);
        Wait.until("flags 1|2", () -> ShelfHelper.getBookFlags("甲") == 3);
        // A negative type leaves the stored flags ANDed with its magnitude: 3 with -1 gives 1, and
        // 1 with -2 gives 0.
        ShelfHelper.saveShelfAsync(book, -1);
        Wait.until("flags 3&1", () -> ShelfHelper.getBookFlags("甲") == 1);
        // This save of a book with an empty name comes between the two flag saves of 甲, and the
        // count below shows that it added no second row.
        ShelfHelper.saveShelfAsync(book("", 0, 0, "第1章"), 2);
        ShelfHelper.saveShelfAsync(book, -2);
        Wait.until("flags 1&2", () -> ShelfHelper.getBookFlags("甲") == 0);
        assertEquals(1, session().bookShelfDao.count());

        ShelfHelper.saveShelfAsync(book("乙", 0, 0, "第1章"), 2);
        Wait.until("the history row", () -> names(history).equals(List.of("乙")));
        // Saving 乙 again with a new chapter updates its one history row and does not add a row.
        ShelfHelper.saveShelfAsync(book("乙", 0, 0, "第3章"), 2);
        Wait.until("the last read moved", () -> "Last read: 第3章".equals(text(history.getChildAt(0), R.id.book_introduce)));
        assertEquals(List.of("乙"), names(history));
    }

    @Test
    public void aShelfViewMadeAgainHasTwoPagesThatFollowSaves() throws Exception {
        RootActivity root = shelfTab();
        BookshelfFragment shelf = root.bookshelfFragment;
        // Detaching and attaching the fragment makes its view again.
        root.getSupportFragmentManager().beginTransaction().detach(shelf).commitNow();
        root.getSupportFragmentManager().beginTransaction().attach(shelf).commitNow();
        ViewPager pager = shelf.getView().findViewById(R.id.detail_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // After the rebuild ShelfHelper still holds exactly two listeners, and the new page 0
        // still receives saves.
        assertEquals(2, ShelfHelper.listeners.size());
        ShelfHelper.saveShelfAsync(book("甲", 0, 0, null), 1);
        RecyclerView list = page(shelf, 0);
        Wait.until("the shelf row", () -> names(list).equals(List.of("甲")));
    }

    @Test
    public void recommendViewShowsOnlyOnAnEmptyShelfPageAndLeadsToTheStoreTop() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().visible().get();
        RecyclerView store = root.mainFragment.recyclerView;
        Wait.until("the store list", () -> store.getAdapter().getItemCount() >= 6);
        // The store is scrolled away from its top first, so the check after search_more shows that
        // it scrolls back to position 0.
        store.scrollToPosition(store.getAdapter().getItemCount() - 1);
        Wait.until("scrolled", () -> first(store) > 0);
        root.navTabLayout.getTabAt(2).select();
        Wait.until("the shelf tab", () -> root.bookshelfFragment.isVisible());
        BookshelfFragment shelf = root.bookshelfFragment;
        TabLayout pages = shelf.getView().findViewById(R.id.tlDetail);
        assertEquals(View.VISIBLE, shelf.recommendView.getVisibility());
        // The recommend view follows the selected page and shows only on page 0, the shelf page,
        // which is empty here.
        pages.getTabAt(1).select();
        assertEquals(View.GONE, shelf.recommendView.getVisibility());
        pages.getTabAt(0).select();
        assertEquals(View.VISIBLE, shelf.recommendView.getVisibility());

        shelf.getView().findViewById(R.id.search_more).performClick();
        Wait.until("the store at its top", () -> root.mainFragment.isVisible() && first(store) == 0);
        assertEquals(0, root.navTabLayout.getSelectedTabPosition());
        assertTrue(shelf.isHidden());
    }

    /**
     * Opens RootActivity and selects nav tab 2, the shelf, then waits until its fragment is
     * visible, because the tests read its pageViews.
     */
    private static RootActivity shelfTab() throws InterruptedException {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().visible().get();
        root.navTabLayout.getTabAt(2).select();
        Wait.until("the shelf tab", () -> root.bookshelfFragment.isVisible());
        return root;
    }

    /**
     * Builds an unsaved book with author "作者"+name and chapterIndex 7. saveType is the flag
     * bitmask that decides the pages, and date becomes finalDate, which orders the rows.
     */
    private static BookShelfBean book(String name, int saveType, long date, String lastRead) {
        BookShelfBean book = new BookShelfBean();
        book.bookName = name;
        book.info.name = name;
        book.info.author = "作者" + name;
        book.saveType = saveType;
        book.finalDate = date;
        book.lastChapterTitle = lastRead;
        book.chapterIndex = 7;
        return book;
    }

    /** As ShelfSaveTask writes a book: keyed by its name. */
    private static void store(BookShelfBean book) {
        // The shelf row and the info row share the book name as their key.
        book.name = book.bookName;
        session().bookShelfDao.insertOrReplace(book);
        session().bookInfoDao.insertOrReplace(book.info);
    }

    private static DaoSession session() {
        return DbManager.getInstance().getSession();
    }

    /**
     * Counts the stored chapter rows whose BookName matches, and is 0 once a removal has finished.
     */
    private static long chapterRows(String name) {
        return session().chapterListDao.queryBuilder().where(ChapterListBeanDao.Properties.BookName.eq(name)).count();
    }

    private static RecyclerView page(BookshelfFragment shelf, int index) {
        return (RecyclerView) shelf.pageViews.get(index);
    }

    /**
     * Reads only the child views that are laid out, so the list is in on-screen order and is empty
     * until the adapter has bound rows.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.bookshelf_book_name));
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * LinearLayoutManager returns -1 when no item is visible, so the waits that compare this value
     * to 0 fail until rows exist.
     */
    private static int first(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
