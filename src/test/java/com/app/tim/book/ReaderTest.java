/*
 * Exercises the reading activity. A chapter, either fetched or read from the content table, is
 * split into pages; a tap at 0.9 of the width turns forward and one at 0.1 turns back, across
 * chapter ends. A tap in the middle shows the menu, and leaving either offers the shelf or skips
 * the offer. Each test builds a BookShelfBean with book(), can fill chapters with stored(), and
 * opens the reader through controller(), which goes through ShelfHelper.openReader. Paging is
 * checked against the stored text: the pages joined in order must equal the chapter's text.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tim.book.view.read.ReadBookActivity;
import com.app.tim.book.view.read.checkbox.SmoothCheckBox;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.book.home.CacheStore;
import app.book.session.DbManager;
import app.reader.ui.Chapter;
import app.shelf.ShelfHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubSitesRunner.class)
public class ReaderTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void opensAChapterFetchedThroughItsSourceAndPagesIntoTheNext() throws Exception {
        // No chapters are stored, so the reader fills book.info.chapters and the chapter text
        // itself before chapter 2 can show.
        BookShelfBean book = book("剑问苍穹", 0);
        ReadBookActivity reader = open(book, 1);
        Wait.until("chapter 2", () -> text(reader, R.id.tv_page).contains("剑问苍穹第2章"));
        assertEquals(book.info.chapters.get(1).name, text(reader, R.id.tv_chapter_title));
        String url = book.info.chapters.get(1).url;
        // The fetched text is kept in the content table under the chapter URL; the loaded row's
        // url field holds that text, which the paging check below compares against.
        assertTrue(DbManager.getInstance().getSession().bookContentDao.load(url).url.contains("剑问苍穹第2章"));
        int pages = reader.chapter.getPageCount();
        // At least three pages, so the loop below passes through middle pages and not only the
        // first and last.
        assertTrue(pages + " pages", pages >= 3);
        assertEquals("1/" + pages, text(reader, R.id.tv_page_number));
        StringBuilder shown = new StringBuilder(shownPage(reader));
        tap(reader, 0.9f);
        assertEquals("2/" + pages, text(reader, R.id.tv_page_number));
        // The marker text seen on the first page must be gone, so the page really changed.
        assertFalse(text(reader, R.id.tv_page).contains("剑问苍穹第2章"));
        shown.append(shownPage(reader));
        // Turns pages - 2 more times and ends on the last page; with pages = 3 that is one tap,
        // from 2/3 to 3/3.
        for (int i = pages - 2; i > 0; i--) {
            tap(reader, 0.9f);
            shown.append(shownPage(reader));
        }
        // The joined pages equal the stored text, so nothing was dropped or repeated at page
        // breaks.
        assertEquals(DbManager.getInstance().getSession().bookContentDao.load(url).url, shown.toString());
        // One more forward tap on the last page crosses into chapter index 2, and the book's
        // chapterIndex follows.
        tap(reader, 0.9f);
        Wait.until("chapter 3", () -> text(reader, R.id.tv_page).contains("剑问苍穹第3章"));
        assertEquals(2, book.chapterIndex);
    }

    @Test
    public void storedChapterIsSplitIntoPagesThatTapsTurnAcrossChapterEnds() throws Exception {
        // Three stored chapters, opened at index 1, whose first line starts with its index 1.
        BookShelfBean book = stored(book("长书", 0), 3);
        ReadBookActivity reader = open(book, 1);
        Wait.until("chapter 2", () -> text(reader, R.id.tv_page).startsWith("1　　第0行"));
        Chapter page = reader.chapter;
        String stored = DbManager.getInstance().getSession().bookContentDao.load(book.info.chapters.get(1).url).url;
        // The chapter keeps its text as lines whose concatenation, line ends included, is the
        // stored text.
        assertEquals(stored, String.join("", page.lines));
        int perPage = page.reader.pageConfig.getLinesPerPage();
        // Ceiling division: for example 30 lines at 12 per page gives (30 + 11) / 12 = 3 pages.
        int pages = (page.lines.size() + perPage - 1) / perPage;
        assertTrue(pages > 1);
        assertEquals("1/" + pages, text(reader, R.id.tv_page_number));
        assertEquals(String.join("", page.lines.subList(0, perPage)), text(reader, R.id.tv_page));
        tap(reader, 0.9f);
        assertEquals("2/" + pages, text(reader, R.id.tv_page_number));
        // Page 2 takes the next slice, cut short by min() when the chapter ends on it.
        assertEquals(String.join("", page.lines.subList(perPage, Math.min(2 * perPage, page.lines.size()))), text(reader, R.id.tv_page));
        // The first back tap returns to page 1, and the second crosses into chapter 0, landing on
        // its last page.
        tap(reader, 0.1f);
        tap(reader, 0.1f);
        // Crossing chapters completes asynchronously, hence the wait.
        Wait.until("the first chapter's last page", () -> page.chapterIndex == 0);
        assertEquals(pages + "/" + pages, text(reader, R.id.tv_page_number));
        assertEquals(0, book.chapterIndex);
        // The position is written back to the book; pageIndex is zero-based, so the last page is
        // pages - 1.
        assertEquals(pages - 1, book.pageIndex);
        for (int i = 0; i < pages; i++) {
            tap(reader, 0.9f);
        }
        Wait.until("the second chapter", () -> page.chapterIndex == 1 && page.pageIndex == 0);

        // A middle tap shows the menu; clicking it starts a hide that finishes only after the main
        // looper advances 200 ms.
        tap(reader, 0.5f);
        assertEquals(View.VISIBLE, reader.menuView.getVisibility());
        reader.menuView.performClick();
        assertEquals(View.VISIBLE, reader.menuView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, reader.menuView.getVisibility());
    }

    @Test
    public void pagingStopsAtTheBookEnds() throws Exception {
        // With one stored chapter there is nothing before or after it.
        BookShelfBean book = stored(book("长书", 0), 1);
        ReadBookActivity reader = open(book, 0);
        Wait.until("the chapter", () -> text(reader, R.id.tv_page).startsWith("0"));
        // A back tap on the first page of the first chapter stays put.
        tap(reader, 0.1f);
        assertEquals(0, reader.chapter.pageIndex);
        int pages = reader.chapter.getPageCount();
        // One tap more than the page count: the extra tap on the last page must not move on.
        for (int i = 0; i < pages + 1; i++) {
            tap(reader, 0.9f);
        }
        assertEquals(pages - 1, reader.chapter.pageIndex);
        assertEquals(0, reader.chapter.chapterIndex);
    }

    @Test
    public void readingIsRecordedInTheHistoryWithTheChapterTitle() throws Exception {
        BookShelfBean book = stored(book("长书", 0), 3);
        // The controller is kept so the activity can be paused; pausing is what records the
        // reading.
        ActivityController<ReadBookActivity> controller = controller(book, 2);
        Wait.until("the chapter", () -> text(controller.get(), R.id.tv_page).startsWith("2"));
        controller.pause();
        // The test treats flag 2 as the history row and waits for it.
        Wait.until("the history row", () -> ShelfHelper.getBookFlags("长书") == 2);
        BookShelfBean row = (BookShelfBean) DbManager.getInstance().getSession().bookShelfDao.load("长书");
        assertEquals(2, row.chapterIndex);
        // The row carries the chapter index and the stored title of that chapter.
        assertEquals("章2", row.lastChapterTitle);
    }

    @Test
    public void backOffersTheShelfUnlessTheBookIsOnIt() throws Exception {
        // Both of the first two books have saveType 0 and are off the shelf, so back shows the
        // popup.
        ReadBookActivity unchecked = open(stored(book("甲", 0), 1), 0);
        unchecked.findViewById(R.id.tv_back).performClick();
        assertTrue(unchecked.popup.isShowing());
        SmoothCheckBox box = unchecked.popup.getContentView().findViewById(R.id.cb_add_shelf);
        // The add-to-shelf box starts checked, so one click unchecks it and exit leaves the book
        // off the shelf.
        box.performClick();
        assertFalse(box.isChecked());
        unchecked.popup.getContentView().findViewById(R.id.tv_exit).performClick();
        assertTrue(unchecked.isFinishing());

        ReadBookActivity checked = open(stored(book("乙", 0), 1), 0);
        // onBackPressed takes the same path as the back view.
        checked.onBackPressed();
        checked.popup.getContentView().findViewById(R.id.tv_exit).performClick();
        assertTrue(checked.isFinishing());
        // Exiting with the box left checked adds the book with a toast and flag 1; the first book
        // keeps flag 0.
        assertEquals("Added to the shelf", ShadowToast.getTextOfLatestToast());
        Wait.until("the book on the shelf", () -> ShelfHelper.getBookFlags("乙") == 1);
        assertEquals(0, ShelfHelper.getBookFlags("甲"));

        // With saveType 1 the book counts as on the shelf: back finishes at once without the
        // popup.
        ReadBookActivity onShelf = open(stored(book("丙", 1), 1), 0);
        onShelf.findViewById(R.id.tv_back).performClick();
        assertFalse(onShelf.popup.isShowing());
        assertTrue(onShelf.isFinishing());
    }

    @Test
    public void rangeDialogClampsCapsAt50UnlessVipAndConfirmAddsToTheShelf() throws Exception {
        BookShelfBean book = stored(book("长书", 0), 1);
        // Adds chapters 1 to 119, giving 120 in all, more than one range of 50.
        for (int i = 1; i < 120; i++) {
            book.info.chapters.add(new ChapterInfo("长书", i, "http://www.biquku.la/1/1001/x" + i + ".html", "章" + i, null, false));
        }
        ReadBookActivity reader = open(book, 0);
        Wait.until("the chapter", () -> text(reader, R.id.tv_page).startsWith("0"));
        reader.findViewById(R.id.tv_read_download).performClick();
        EditText start = reader.findViewById(R.id.edt_start);
        EditText end = reader.findViewById(R.id.edt_end);
        // The range opens as 1 to 51, counted from one.
        assertEquals("1", start.getText().toString());
        assertEquals("51", end.getText().toString());
        // Typed values are clamped at once: 130 falls to the last chapter, 120, with a toast, and
        // 0 rises to 1.
        start.setText("130");
        assertEquals("120", start.getText().toString());
        assertEquals("Beyond the last chapter", ShadowToast.getTextOfLatestToast());
        start.setText("0");
        assertEquals("1", start.getText().toString());
        // Without VIP the end cannot pass start + 50, so 80 becomes 51.
        end.setText("80");
        assertEquals("51", end.getText().toString());
        // VIP is read on each edit, so storing it now lifts the cap, while 200 still clamps to the
        // last chapter.
        CacheStore.getInstance().putInt("vip", 1);
        end.setText("80");
        assertEquals("80", end.getText().toString());
        end.setText("200");
        assertEquals("120", end.getText().toString());

        // A start after the end is refused with a toast.
        start.setText("90");
        end.setText("80");
        reader.findViewById(R.id.tv_download).performClick();
        assertEquals("Wrong input", ShadowToast.getTextOfLatestToast());
        // A valid one-chapter range closes the dialog and puts the book on the shelf, flag 1.
        start.setText("1");
        end.setText("1");
        reader.findViewById(R.id.tv_download).performClick();
        Wait.until("the dialog gone", () -> reader.findViewById(R.id.edt_start) == null);
        Wait.until("the book on the shelf", () -> ShelfHelper.getBookFlags("长书") == 1);
    }

    @Test
    public void aChapterListThatFailsToLoadShowsTheFailure() throws Exception {
        BookShelfBean book = book("剑问苍穹", 0);
        // A chapter-list address whose load fails, so the page shows the failure text instead of a
        // chapter.
        book.info.origin = "http://www.biquku.la";
        book.info.chapterUrl = "http://www.biquku.la/1/9999/";
        ReadBookActivity reader = open(book, 0);
        Wait.until("the failure", () -> text(reader, R.id.tv_page).equals("This chapter could not be loaded."));
    }

    /** Gives the book chapters whose text is in the content table: 30 lines, each starting with the chapter index. */
    private static BookShelfBean stored(BookShelfBean book, int chapters) {
        for (int i = 0; i < chapters; i++) {
            String url = "http://www.biquku.la/1/1001/" + (i + 1) + ".html";
            StringBuilder text = new StringBuilder();
            for (int line = 0; line < 30; line++) {
                text.append(line == 0 ? i : "").append("　　第").append(line).append("行，风从山那边吹来。\r\n");
            }
            book.info.chapters.add(new ChapterInfo(book.bookName, i, url, "章" + i, null, false));
            // Keyed by the same URL as the ChapterInfo, which is the URL the content is loaded by.
            DbManager.getInstance().getSession().bookContentDao.insertOrReplace(new BookCategory(url, i, text.toString(), null, 0));
        }
        return book;
    }

    private static BookShelfBean book(String name, int saveType) {
        // book.info is used without being assigned, so the constructor supplies it.
        BookShelfBean book = new BookShelfBean();
        book.bookName = name;
        book.info.name = name;
        book.info.author = "云中客";
        book.saveType = saveType;
        return book;
    }

    private static ReadBookActivity open(BookShelfBean book, int chapter) {
        return controller(book, chapter).get();
    }

    /** As the shelf's row does: the book waits in the cache, and the reader opens at the chapter. */
    private static ActivityController<ReadBookActivity> controller(BookShelfBean book, int chapter) {
        // Cached first, because openReader receives only the name and the chapter.
        BookCacheManager.getInstance().books.put(book.bookName, book);
        ShelfHelper.openReader(book.bookName, chapter);
        // Built from the intent openReader started, and made visible so the views get sizes for
        // paging and taps.
        return Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    private static String text(ReadBookActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    /** The shown page's text, once its last line of text is seen to end inside the page. */
    private static String shownPage(ReadBookActivity reader) {
        TextView page = reader.findViewById(R.id.tv_page);
        // Idle the main looper first so the layout reflects the current text.
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = page.getLayout();
        // Bottom of the line holding the last character, compared with the height inside the
        // padding; text running lower would be clipped.
        int bottom = layout.getLineBottom(layout.getLineForOffset(page.getText().length() - 1));
        int inner = page.getHeight() - page.getTotalPaddingTop() - page.getTotalPaddingBottom();
        assertTrue(bottom + " px of text on a page of " + inner + " px", bottom <= inner);
        return page.getText().toString();
    }

    private static void tap(ReadBookActivity reader, float x) {
        View page = reader.findViewById(R.id.tv_page);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x times the width and mid-height is enough for the page to count a
        // tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() / 2f, 0));
    }
}
