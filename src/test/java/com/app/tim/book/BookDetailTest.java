/*
 * Drives the book detail screen (TestActivity) end to end. A book reaches BookCacheManager either
 * through a store card or through ShelfHelper.openBookDetail. The recorded start intent is then
 * used to build the activity by hand. The tests cover chapter listing and reversing, the range
 * download panel with its clamping and its 50-chapter cap, repeated requests for a failing chapter
 * counted on a MockWebServer, and the retry dialog after a failed load. State is shared through
 * singletons (BookCacheManager, DbManager, CacheStore and ShelfHelper's flags), so steps wait on
 * those as well as on the UI.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.RootActivity;
import com.app.tim.book.view.read.ReadBookActivity;

import app.ads.worker.ChapterCacheTask;
import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookCategory;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.book.home.BookCardViewHolder;
import app.book.home.CacheStore;
import app.book.session.DbManager;
import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;
import app.stub.StubSites;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubSitesRunner.class)
public class BookDetailTest {

    @Test
    public void storeCardOpensDetailWithChaptersAndDownloadsARange() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().visible().get();
        RecyclerView list = root.mainFragment.recyclerView;
        // card() returns null until a holder's name text is bound, so empty holders laid out
        // before the data arrives are not clicked.
        Wait.until("a book card", () -> card(list) != null);
        card(list).headContainer.performClick();
        // Under Robolectric the click only records the intent. It is taken here and later passed
        // to buildActivity.
        Intent intent = nextStarted();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        String name = intent.getStringExtra("data_key");
        // The book loads on a worker. Waiting for BookCacheManager to hold it makes sure the
        // detail screen finds the book when it is created.
        cached(name);

        TestActivity detail = Robolectric.buildActivity(TestActivity.class, intent).setup().visible().get();
        Wait.until("chapters", () -> detail.chapterTitles.size() > 0);
        int count = detail.currentBook.info.chapters.size();
        // The header text carries the number of chapters in the loaded book. For example, the
        // five-chapter book in the next test gives "All chapters (5)".
        assertEquals("All chapters (" + count + ")", detail.chapterCountText.getText().toString());
        assertTrue(detail.updateTimeText.getText().toString().startsWith("Updated: 2024-05-"));
        assertTrue(detail.introText.getText().toString().contains(name));
        assertEquals("第1章 初遇", detail.chapterAdapter.getItem(0));

        detail.findViewById(R.id.detail_download).performClick();
        EditText end = detail.findViewById(R.id.edt_end);
        // The end field is pre-filled with the last chapter number, so by default the range covers
        // the whole book.
        assertEquals(String.valueOf(count), end.getText().toString());
        // Narrowing the range to chapters 1 to 3 gives the tip "3 of 3, 0 failed" once the
        // download finishes.
        end.setText("3");
        detail.findViewById(R.id.tv_download).performClick();
        // Starting the download hides the range panel at once, before any chapter is fetched.
        assertEquals(View.GONE, detail.footerView.getVisibility());
        Wait.until("the tip", () -> "Downloaded 3 of 3, 0 failed".equals(detail.downloadTipText.getText().toString()));
        // Downloading puts the book on the shelf. Flag 1 is the same value that the add-to-shelf
        // action sets in the next test.
        Wait.until("the book on the shelf", () -> ShelfHelper.getBookFlags(name) == 1);
        String third = detail.currentBook.info.chapters.get(2).url;
        // The content row is keyed by chapter index 2's url, and its stored url must contain the
        // book name followed by that chapter's heading as served.
        assertTrue(DbManager.getInstance().getSession().bookContentDao.load(third).url.contains(name + "第3章"));
    }

    @Test
    public void reversedListMirrorsTheTappedRowAndActionsOpenReaderShelfAndClose() throws Exception {
        TestActivity detail = openDetail(book("剑问苍穹", "云中客"));
        // This book lists five chapters, so index 4 is the last.
        Wait.until("chapters", () -> detail.chapterTitles.size() == 5);
        detail.findViewById(R.id.detail_reverse).performClick();
        // After reversing, row 0 shows the last chapter's name.
        assertEquals(detail.currentBook.info.chapters.get(4).name, detail.chapterAdapter.getItem(0));
        // Tapping row 0 of the reversed list opens the reader at chapter index 4, so a tapped row
        // is mapped back to its index in chapter order.
        shadowOf(detail.chapterList).performItemClick(0);
        assertEquals(ReadBookActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(4, detail.currentBook.chapterIndex);
        // Reversing again restores the original order, so row 1 maps to index 1.
        detail.findViewById(R.id.detail_reverse).performClick();
        shadowOf(detail.chapterList).performItemClick(1);
        assertEquals(1, detail.currentBook.chapterIndex);

        detail.findViewById(R.id.detail_read).performClick();
        // The read action starts an activity with the book name under data_key.
        assertEquals("剑问苍穹", nextStarted().getStringExtra("data_key"));
        detail.findViewById(R.id.detail_add_shelf).performClick();
        assertEquals("Added to the shelf", ShadowToast.getTextOfLatestToast());
        // The flag is stored off the main thread, hence the wait after the toast.
        Wait.until("flag 1 stored", () -> ShelfHelper.getBookFlags("剑问苍穹") == 1);
        detail.findViewById(R.id.detail_close).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rangePanelClampsFieldsCapsAt50UnlessVipAndRefusesBadRanges() throws Exception {
        // 120 chapters are added in memory, more than the cap of 50, so the cap takes effect. The
        // panel's fields count chapters from 1.
        BookShelfBean book = book("长书", "某人");
        for (int i = 0; i < 120; i++) {
            book.info.chapters.add(new ChapterInfo("长书", i, "http://www.biquku.la/1/1001/" + (i + 1) + ".html", "章" + i, null, false));
        }
        BookCacheManager.getInstance().books.put("长书", book);
        ShelfHelper.openBookDetail("长书");
        TestActivity detail = Robolectric.buildActivity(TestActivity.class, nextStarted()).setup().visible().get();
        assertEquals("All chapters (120)", detail.chapterCountText.getText().toString());
        detail.findViewById(R.id.detail_download).performClick();
        EditText start = detail.findViewById(R.id.edt_start);
        EditText end = detail.findViewById(R.id.edt_end);
        // Without a vip flag the end field is pre-filled as 51 rather than 120, and the max_50
        // notice shows.
        assertEquals("51", end.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.max_50).getVisibility());
        // Each setText runs the panel's check synchronously. Start 130 is past chapter 120, so it
        // becomes 120 with a toast; 0 becomes 1 in either field; and an end of 80 is above the
        // cap, so it falls back to 51.
        start.setText("130");
        assertEquals("120", start.getText().toString());
        assertEquals("Beyond the last chapter", ShadowToast.getTextOfLatestToast());
        start.setText("0");
        assertEquals("1", start.getText().toString());
        end.setText("0");
        assertEquals("1", end.getText().toString());
        end.setText("80");
        assertEquals("51", end.getText().toString());

        // A start of 60 after an end of 51 is an inverted range and is refused as wrong input.
        start.setText("60");
        detail.findViewById(R.id.tv_download).performClick();
        assertEquals("Wrong input", ShadowToast.getTextOfLatestToast());
        // An empty end is reported as out of range, not as wrong input.
        end.setText("");
        detail.findViewById(R.id.tv_download).performClick();
        assertEquals("Chapter out of range", ShadowToast.getTextOfLatestToast());
        // 99999999999 does not fit in an int, and the panel refuses it as wrong input instead of
        // starting a download.
        end.setText("99999999999");
        detail.findViewById(R.id.tv_download).performClick();
        assertEquals("Wrong input", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, detail.footerView.getVisibility());

        // With vip set to 1 in CacheStore the cap is lifted: reopening the panel hides max_50, and
        // an end of 80 is kept.
        CacheStore.getInstance().putInt("vip", 1);
        detail.findViewById(R.id.detail_download).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.max_50).getVisibility());
        end.setText("80");
        assertEquals("80", end.getText().toString());
    }

    @Test
    public void storedChapterCountsAtOnceAndAFailingOneIsRetriedThreeTimes() throws Exception {
        // StubSites.start returns the MockWebServer that answers the site's pages, so its recorded
        // requests can be counted below.
        MockWebServer server = StubSites.start();
        BookShelfBean book = book("剑问苍穹", "云中客");
        book.info.origin = "http://www.biquku.la";
        book.info.chapters.add(new ChapterInfo("剑问苍穹", 0, "http://www.biquku.la/1/1001/1.html", "第1章 初遇", null, false));
        book.info.chapters.add(new ChapterInfo("剑问苍穹", 1, "http://www.biquku.la/1/1001/9.html", "第9章", null, false));
        // Chapter 0's content is stored in advance under its url, so the download can count it
        // without a request.
        DbManager.getInstance().getSession().bookContentDao.insertOrReplace(new BookCategory(book.info.chapters.get(0).url, 0, "文字", null, 0));
        List<Integer> results = new ArrayList<>();
        // Run directly on the stored chapter alone, the task reports index 0 through its callback.
        new ChapterCacheTask(book.info.chapters.subList(0, 1), results::add, "剑问苍穹").run();
        assertEquals("the stored chapter's index", Arrays.asList(0), results);
        BookCacheManager.getInstance().books.put("剑问苍穹", book);
        ShelfHelper.openBookDetail("剑问苍穹");
        TestActivity detail = Robolectric.buildActivity(TestActivity.class, nextStarted()).setup().visible().get();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) ;
        detail.findViewById(R.id.detail_download).performClick();
        detail.findViewById(R.id.tv_download).performClick();
        // The stored chapter is counted before any network answer arrives.
        Wait.until("the stored chapter", () -> detail.downloadTipText.getText().toString().startsWith("Downloaded 1 of 2"));
        long started = SystemClock.uptimeMillis();
        // Polls for at most 15 s and advances the main looper 100 ms on each turn until the tip
        // ends with one failure. Until then the tip must stay at "1 of 2, 0 failed", so no early
        // failure shows up in the tip.
        for (long end = System.currentTimeMillis() + 15000; !detail.downloadTipText.getText().toString().endsWith("1 failed"); ) {
            assertEquals("Downloaded 1 of 2, 0 failed", detail.downloadTipText.getText().toString());
            assertTrue("timed out waiting for the failure", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The failure is reported no sooner than 3000 ms of looper time after the stored chapter,
        // so the attempts are spaced out rather than made back to back.
        assertTrue(SystemClock.uptimeMillis() - started >= 3000);
        int asked = 0;
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            assertEquals("/1/1001/9.html", r.getPath());
            asked++;
        }
        // Four requests for the failing chapter's path: the first attempt and three retries.
        assertEquals(4, asked);
    }

    @Test
    public void failedLoadOffersRetryWhichLoadsTheBookAgain() throws Exception {
        BookShelfBean book = book("剑问苍穹", "云中客");
        book.info.origin = "http://www.biquku.la";
        // The 9999 chapter url fails to load, which brings up the network dialog. The url is
        // switched to the working 1001 one before the retry button is pressed.
        book.info.chapterUrl = "http://www.biquku.la/1/9999/";
        TestActivity detail = openDetail(book);
        Wait.until("the network dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        book.info.chapterUrl = "http://www.biquku.la/1/1001/";
        Semaphore hold = new Semaphore(0); // keeps the reload back until the dialog's effects are seen
        // Posting the acquire first blocks the worker handler's thread, so the reload queued by
        // the button waits behind it.
        ThreadHelper.getWorkerHandler().post(hold::acquireUninterruptibly);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's UI effects: the dialog closes and the progress
        // bar shows while the reload is still held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(View.VISIBLE, detail.progressBar.getVisibility());
        // Releasing the semaphore lets the reload run. The chapters then load from the 1001 url
        // and the progress bar hides.
        hold.release();
        Wait.until("chapters after retry", () -> "All chapters (5)".equals(detail.chapterCountText.getText().toString()));
        assertEquals(View.GONE, detail.progressBar.getVisibility());
    }

    /**
     * The bean's info object is used without being created here, so it comes from BookShelfBean's
     * constructor. The name is set on both the bean and its info.
     */
    private static BookShelfBean book(String name, String author) {
        BookShelfBean book = new BookShelfBean();
        book.bookName = name;
        book.info.name = name;
        book.info.author = author;
        return book;
    }

    /** As the store's card does: the book is loaded through its source, then its detail opens. */
    private static TestActivity openDetail(BookShelfBean book) throws Exception {
        // Saving first and then opening by name follows the same path as the store card.
        SourceRegistry.saveBook(book);
        ShelfHelper.openBookDetail(book.bookName);
        Intent intent = nextStarted();
        cached(book.bookName);
        return Robolectric.buildActivity(TestActivity.class, intent).setup().visible().get();
    }

    /** Waits for the worker without running the main looper, so no answer is handled before the screen exists. */
    private static void cached(String name) throws InterruptedException {
        // Polls every 10 ms for at most 15 s and fails the test on timeout.
        for (long end = System.currentTimeMillis() + 15000; BookCacheManager.getInstance().get(name) == null; Thread.sleep(10)) {
            assertTrue("timed out waiting for the book", System.currentTimeMillis() < end);
        }
    }

    private static Intent nextStarted() {
        // Takes the oldest recorded start and removes it. Calls must therefore follow the starts
        // in order, and a call returns null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Only children that are currently attached are checked, and a card counts once its name text
     * is bound.
     */
    private static BookCardViewHolder card(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof BookCardViewHolder && ((BookCardViewHolder) holder).nameText.getText().length() > 0) {
                return (BookCardViewHolder) holder;
            }
        }
        return null;
    }
}
