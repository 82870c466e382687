/*
 * Checks every site in SourceRegistry.SOURCES against the same book, id 1001, whose per-site path
 * and cover are kept in BOOK_1001. It covers search and exact lookup, detail loading through
 * SourceRegistry.saveBook with its callback, conversion by user language, and fetching and storing
 * chapter text through ReaderHost. It also checks the BookApi store lists and carousels against
 * StubBooks data. loadDetail drives the detail loads and waits on both the callback and a marker
 * posted to the worker thread, so the stored state can be read after it returns.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.worker.ThreadHelper;
import app.book.api.BookApi;
import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.book.home.CacheStore;
import app.book.session.DbManager;
import app.novel.fetch.SourceRegistry;
import app.book.reader.core.home.model.BookSummary;
import app.reader.ui.ReaderHost;
import app.stub.StubBooks;

import com.spreada.utils.chinese.ZHConverter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit2.HttpException;

@RunWith(StubSitesRunner.class)
public class SourcesTest {

    /**
     * NAME, AUTHOR and INTRO are the values every site is expected to serve for book 1001.
     */
    private static final String NAME = "剑问苍穹";
    private static final String AUTHOR = "云中客";
    private static final String INTRO = "《剑问苍穹》是云中客所写的故事，这里是它的简介。";
    /** Per source: the book page of 1001 and its cover. */
    private static final Map<String, String[]> BOOK_1001 = new TreeMap<>();

    static {
        BOOK_1001.put("http://www.biquku.la", new String[] {"/1/1001/", "http://www.biquku.la/d/image/1/1001/1001s.jpg"});
        BOOK_1001.put("https://www.biquwu.cc", new String[] {"/biquge/1001/", "https://www.biquwu.cc/files/1001s.jpg"});
        BOOK_1001.put("https://www.yb3.cc", new String[] {"/book/1001/", "https://www.yb3.cc/cover/1/1001.jpg"});
    }

    @Test
    public void eachSourceSearchesByNameAndMatchesExactlyWithLimitOne() {
        // The keys must match exactly, so a source added to the registry needs its own BOOK_1001
        // entry.
        assertEquals(BOOK_1001.keySet(), new HashSet<>(SourceRegistry.SOURCES.keySet()));
        for (String site : SourceRegistry.SOURCES.keySet()) {
            app.net.api.BookApi source = SourceRegistry.getSource(site);
            List<BookShelfBean> found = source.search("剑").toList().blockingGet();
            // A partial-name search returns two books, in this order, and the first is 1001.
            assertEquals(site, Arrays.asList(NAME, "荒古剑仙"), names(found));
            BookShelfBean book = found.get(0);
            assertEquals(NAME, book.bookName);
            assertEquals(site, book.info.origin);
            assertEquals(site + BOOK_1001.get(site)[0], book.info.chapterUrl);
            assertEquals(BOOK_1001.get(site)[1], book.info.coverUrl);
            assertEquals(AUTHOR, book.info.author);
            // chapterTitle from a search is the title of the latest chapter, the fifth.
            assertEquals("第5章 归来", book.chapterTitle);

            // With limit 1, findBooks needs both the name and the author to match exactly: a
            // different author or a partial name returns nothing.
            assertEquals(site, Arrays.asList(NAME), names(source.findBooks(NAME, AUTHOR, 1).toList().blockingGet()));
            assertTrue(site, source.findBooks(NAME, "墨北", 1).toList().blockingGet().isEmpty());
            assertTrue(site, source.findBooks("剑", AUTHOR, 1).toList().blockingGet().isEmpty());
            assertTrue(site, source.search("无此书").toList().blockingGet().isEmpty());
        }
    }

    @Test
    public void detailFillsAuthorIntroTimeAndChaptersInOrderAndReportsToTheCachedBook() throws Exception {
        // Language 1 keeps the served text as it is, which the text asserts below depend on.
        CacheStore.getInstance().putInt("user_language", 1);
        for (String site : SourceRegistry.SOURCES.keySet()) {
            AtomicReference<Boolean> result = new AtomicReference<>();
            BookInfoBean info = loadDetail(site, site + BOOK_1001.get(site)[0], result);
            assertEquals(site, Boolean.TRUE, result.get());
            // loadDetail set hasUpdate to true, so false here shows that the detail load reset it
            // on the cached book.
            assertFalse(BookCacheManager.getInstance().get(NAME).hasUpdate);
            assertEquals(site, info.origin);
            assertEquals(AUTHOR, info.author);
            assertEquals(BOOK_1001.get(site)[1], info.coverUrl);
            assertEquals(INTRO, info.introduce);
            assertEquals("2024-05-11 12:00:00", info.updateTime);
            assertEquals(site, 5, info.chapters.size());
            for (int i = 0; i < 5; i++) {
                ChapterInfo chapter = info.chapters.get(i);
                assertEquals(StubBooks.byId(1001).chapterTitle(i + 1), chapter.name);
                assertEquals(i, chapter.index);
                assertEquals(NAME, chapter.bookName);
                // Chapter indexes start at 0 and file numbers at 1, so index 0 is at path +
                // "1.html".
                assertEquals(site + BOOK_1001.get(site)[0] + (i + 1) + ".html", chapter.url);
            }
        }
    }

    @Test
    public void detailTextIsConvertedOnlyWhenTheUserIsNotChinese() throws Exception {
        // Language 2 makes the detail run its text through ZHConverter with mode 0.
        CacheStore.getInstance().putInt("user_language", 2);
        String title = StubBooks.byId(1001).chapterTitle(2);
        // This guards against a conversion that leaves INTRO unchanged, which would let the checks
        // below pass without any conversion happening.
        assertNotEquals(INTRO, ZHConverter.convert(INTRO, 0));
        for (String site : SourceRegistry.SOURCES.keySet()) {
            BookInfoBean info = loadDetail(site, site + BOOK_1001.get(site)[0], new AtomicReference<>());
            assertEquals(site, ZHConverter.convert(INTRO, 0), info.introduce);
            // Index 1 is the second chapter, the one whose title is taken from chapterTitle(2).
            assertEquals(site, ZHConverter.convert(title, 0), info.chapters.get(1).name);
            assertNotEquals(title, info.chapters.get(1).name);
        }
    }

    @Test
    public void aMissingBookPageReportsNoChangeThroughTheCallback() throws Exception {
        for (String site : SourceRegistry.SOURCES.keySet()) {
            AtomicReference<Boolean> result = new AtomicReference<>();
            // Replacing 1001 with 1999 in the path points at a page that does not exist.
            BookInfoBean info = loadDetail(site, site + BOOK_1001.get(site)[0].replace("1001", "1999"), result);
            // The failure reaches the callback as FALSE, yet hasUpdate is still cleared and no
            // chapters are added.
            assertEquals(site, Boolean.FALSE, result.get());
            assertFalse(BookCacheManager.getInstance().get(NAME).hasUpdate);
            assertTrue(info.chapters.isEmpty());
        }
    }

    @Test
    public void chapterTextIsFetchedThroughTheBooksSourceAndStored() {
        // A site missing from the registry gives null and not an error.
        assertNull(SourceRegistry.fetchChapter("https://no.such.site", "https://no.such.site/1.html", 0));
        StubBooks.Book data = StubBooks.byId(1001);
        // The expected text prefixes each line with two full-width spaces and joins the lines with
        // CRLF.
        String text = "　　" + String.join("\r\n　　", data.chapterLines(2));
        for (String site : SourceRegistry.SOURCES.keySet()) {
            BookShelfBean book = new BookShelfBean();
            book.info.origin = site;
            ReaderHost host = new ReaderHost(book, null);
            String url = site + BOOK_1001.get(site)[0] + "2.html";
            // The item from findContent, and the row stored under the chapter URL, both carry the
            // text in their url field, and level holds the index passed, here 1.
            assertEquals(site, text, host.findContent(url, 1).blockingFirst().url);
            BookCategory stored = (BookCategory) DbManager.getInstance().getSession().bookContentDao.load(url);
            assertEquals(site, text, stored.url);
            assertEquals(1, stored.level);

            String missing = site + BOOK_1001.get(site)[0] + "9.html";
            // Chapter 9 does not exist, so the fetch fails with an HttpException within 15 seconds
            // and no row is stored.
            host.findContent(missing, 8).test().awaitDone(15, TimeUnit.SECONDS)
                    .assertError(HttpException.class);
            assertNull(DbManager.getInstance().getSession().bookContentDao.load(missing));
        }
    }

    @Test
    public void carouselsOfBothGendersHaveTheServedTitlesAndAbsoluteCovers() {
        // Gender 0 gives the carousel of ids 1001 to 1005 in order, with each cover built from the
        // id.
        List<BookSummary> male = BookApi.getFeaturedBooks(0).toList().blockingGet();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < male.size(); i++) {
            titles.add(male.get(i).title);
            assertEquals("https://www.bookstore.example/cover/" + (1001 + i) + ".jpg", male.get(i).imageUrl);
        }
        assertEquals(books(1001, 1002, 1003, 1004, 1005), titles);

        titles.clear();
        for (BookSummary summary : BookApi.getFeaturedBooks(1).toList().blockingGet()) {
            titles.add(summary.title);
            // The cover is checked through a name lookup, because the female titles are matched as
            // a set and not by position.
            assertEquals(summary.title, "https://www.bookstore.example/cover/" + id(summary.title) + ".jpg", summary.imageUrl);
        }
        // The female carousel holds five distinct titles out of these eight ids, in any order.
        assertTrue(titles.toString(), books(1009, 1010, 1011, 1012, 1013, 2466, 2467, 2468).containsAll(titles));
        assertEquals(5, new HashSet<>(titles).size());
    }

    @Test
    public void storeListsYieldTheAskedPageNothingPastTheEndAndErrorsOn404() {
        List<StubBooks.Book> male = StubBooks.filter(0, -1);
        List<StubBooks.Book> female = StubBooks.filter(1, -1);
        // Pages hold 20 books, so page p covers indexes (p-1)*20 to p*20: male page 2 is 20–40,
        // and female page 18 is 340–344, the last page, which holds 4 books.
        assertStoreBooks(BookApi.getRecommendBooks("yuepiao", 2, 0), male.subList(20, 40));
        assertStoreBooks(BookApi.getRecommendBooks("yuepiao", 18, 1), female.subList(340, 344));
        // A page past the end yields an empty list and not an error.
        assertStoreBooks(BookApi.getRecommendBooks("yuepiao", 25, 0), male.subList(0, 0));
        // These ranking lists start at the offset each one serves: male readIndex at index 1 and
        // female hotsales at index 4.
        assertStoreBooks(BookApi.getRankBooks("readIndex", 1, 0), male.subList(1, 21));
        assertStoreBooks(BookApi.getRankBooks("hotsales", 1, 1), female.subList(4, 24));
        // Category 21 page 3 holds the last three books of the category (40–43), and page 4 is
        // empty.
        assertStoreBooks(BookApi.getCategoryBooks(0, 21, 3), StubBooks.filter(0, 21).subList(40, 43));
        assertStoreBooks(BookApi.getCategoryBooks(1, 82, 1), StubBooks.filter(1, 82).subList(0, 20));
        assertStoreBooks(BookApi.getCategoryBooks(0, 21, 4), male.subList(0, 0));
        // Hot lists draw from the finished books of the category: page 2 of male category 21 holds
        // the 2 books left after the first 20.
        assertStoreBooks(BookApi.getHotBooks(0, 21, 1), StubBooks.finished(0, 21).subList(0, 20));
        assertStoreBooks(BookApi.getHotBooks(0, 21, 2), StubBooks.finished(0, 21).subList(20, 22));
        assertStoreBooks(BookApi.getHotBooks(1, 80, 1), StubBooks.finished(1, 80).subList(0, 20));

        AtomicReference<Throwable> error = new AtomicReference<>();
        // An unknown ranking type errors with HTTP 404, which reaches the error consumer instead
        // of being thrown.
        BookApi.getRankBooks("nosuch", 1, 0).blockingSubscribe(b -> { }, error::set);
        assertEquals(404, ((HttpException) error.get()).code());
    }

    /** Opens the book at chapterUrl through SourceRegistry.saveBook, as the detail screen does. */
    private static BookInfoBean loadDetail(String site, String chapterUrl, AtomicReference<Boolean> result)
            throws Exception {
        // The book is first looked up on the site, then its author and cover are cleared so the
        // detail load has to fill them in again.
        BookShelfBean book = SourceRegistry.getSource(site).findBooks(NAME, AUTHOR, 1).blockingFirst();
        book.info.chapterUrl = chapterUrl;
        book.info.author = null;
        book.info.coverUrl = null;
        book.callback = result::set;
        book.hasUpdate = true;
        // Clearing the cache makes BookCacheManager.get(NAME) return the book from this run and
        // not one left by an earlier site.
        BookCacheManager.getInstance().books.clear();
        SourceRegistry.saveBook(book);
        Wait.until("detail of " + site, () -> result.get() != null);
        AtomicBoolean saved = new AtomicBoolean();
        // The marker is posted after the callback has fired, and the wait on it is taken as the
        // save on the worker having finished before book.info is returned.
        ThreadHelper.postToWorker(() -> saved.set(true));
        Wait.until("BookSaveTask done", saved::get);
        return book.info;
    }

    /**
     * Compares the names in order with the expected StubBooks entries, then checks each book's
     * fields against the StubBooks entry with the same id, including the last chapter's title and
     * a null chapterUrl.
     */
    private static void assertStoreBooks(Observable<BookShelfBean> request, List<StubBooks.Book> expected) {
        List<BookShelfBean> books = request.toList().blockingGet();
        List<String> names = new ArrayList<>();
        for (StubBooks.Book book : expected) {
            names.add(book.name);
        }
        assertEquals(names, names(books));
        for (BookShelfBean book : books) {
            StubBooks.Book data = StubBooks.byId(id(book.info.name));
            assertEquals(data.name, book.bookName);
            assertEquals(data.author, book.info.author);
            assertEquals(data.kind, book.info.kind);
            assertEquals(data.intro(), book.info.introduce);
            assertEquals(data.chapterTitle(data.chapterCount()), book.chapterTitle);
            assertEquals("https://www.bookstore.example/cover/" + data.id + ".jpg", book.info.coverUrl);
            assertNull(book.info.chapterUrl);
        }
    }

    private static List<String> names(List<BookShelfBean> books) {
        List<String> names = new ArrayList<>();
        for (BookShelfBean book : books) {
            names.add(book.info.name);
        }
        return names;
    }

    private static List<String> books(int... ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) {
            names.add(StubBooks.byId(id).name);
        }
        return names;
    }

    /**
     * Linear search over StubBooks.BOOKS that returns -1 when no book has the name.
     */
    private static int id(String name) {
        for (StubBooks.Book book : StubBooks.BOOKS) {
            if (book.name.equals(name)) {
                return book.id;
            }
        }
        return -1;
    }
}
