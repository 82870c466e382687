package app.book.api;

import android.content.Context;
import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.ads.worker.ChapterDownloadSubscriber;
import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.net.api.ListApi;
import app.novel.fetch.CategoryParser;
import app.novel.fetch.FocusListParser;
import app.novel.fetch.FocusSliderParser;
import app.novel.fetch.HotBooksParser;
import app.novel.fetch.NewBooksParser;
import app.novel.fetch.RankBooksParser;
import app.novel.fetch.RankListParser;
import app.novel.fetch.SourceRegistry;
import app.book.reader.core.home.model.BookSummary;
import app.reader.ui.CacheContract;
import app.text.StringHelper;
import h.c.a.a.network.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The store site's requests (carousel, rank lists, category, hot and new lists), each one page
 * fetched through ListApi and read by its store parser, and the chapter download of a book's
 * source. Gender and group 0 read the site's main channel, 1 its female channel under /mm.
 */
public final class BookApi {

    /**
     * No trailing slash: every path added to it starts with one, e.g. "/rank/" or "/mm".
     */
    public static final String STORE_URL = "https://www.bookstore.example";

    private BookApi() {
    }

    /**
     * Called once per request, so each request builds its ListApi anew against STORE_URL.
     */
    private static ListApi listApi() {
        return RetrofitFactory.buildRetrofit(STORE_URL).create(ListApi.class);
    }

    /**
     * Only 0 picks the main channel; any other value picks the female one, e.g. 1 gives STORE_URL
     * + "/mm".
     */
    private static String channel(int gender) {
        return gender == 0 ? STORE_URL : STORE_URL + "/mm";
    }

    /**
     * The carousel of featured books: the slider of the main home page, or the focus list of the
     * female home page.
     */
    public static Observable<BookSummary> getFeaturedBooks(int gender) {
        // The main and female home pages are read by different parsers, so the page and its parser
        // must change together.
        if (gender == 0) {
            return listApi().fetchPage(STORE_URL + "/").flatMap(FocusSliderParser.INSTANCE);
        }
        return listApi().fetchPage(STORE_URL + "/mm/").flatMap(FocusListParser.INSTANCE);
    }

    /**
     * One page of the rank list of the given type ("yuepiao" on the store tab).
     */
    public static Observable<BookShelfBean> getRecommendBooks(String type, int page, int gender) {
        // Same URL as getRankBooks; only the parser differs.
        return listApi().fetchPageList(channel(gender) + "/rank/" + type, page).flatMap(RankListParser.INSTANCE);
    }

    /**
     * One page of the rank screen's list; code is the rank kind (ListType.label).
     */
    public static Observable<BookShelfBean> getRankBooks(String code, int page, int gender) {
        return listApi().fetchPageList(channel(gender) + "/rank/" + code, page).flatMap(RankBooksParser.INSTANCE);
    }

    /**
     * One page of all books of a category.
     */
    public static Observable<BookShelfBean> getCategoryBooks(int group, int code, int page) {
        return listApi().fetchChannelList(channel(group) + "/all", code, page).flatMap(CategoryParser.INSTANCE);
    }

    /**
     * One page of the finished books of a category, read as hot books on the main channel and as
     * new books on the female one.
     */
    public static Observable<BookShelfBean> getHotBooks(int group, int code, int page) {
        // Only group 0 reads the page as hot books; every other group reads it as new books.
        Observable<String> html = listApi().fetchChannelPage(channel(group) + "/finish", code, page);
        return group == 0 ? html.flatMap(HotBooksParser.INSTANCE) : html.flatMap(NewBooksParser.INSTANCE);
    }

    /**
     * Fetches the chapter's text from the book's source; the subscriber stores it and reports to
     * the listener, retrying on failure.
     */
    public static void cacheChapter(String origin, ChapterInfo chapter, int retry, CacheContract.CacheListener listener) {
        Observable<BookCategory> content = SourceRegistry.fetchChapter(origin, chapter.url, chapter.index);
        if (content == null) {
            // no source for this origin: the chapter fails at once
            listener.onChapterCached(-chapter.index - 1);
            return;
        }
        // Only the subscription starts here; the method returns before the chapter is fetched or
        // stored.
        content.subscribeOn(Schedulers.io()).subscribe(new ChapterDownloadSubscriber(chapter, listener, retry, origin));
    }

    /**
     * Reads a rank or category page: one row per "div.book-img-text li" that has a title.
     */
    public static List<BookShelfBean> parseBookList(String html) {
        List<BookShelfBean> books = new ArrayList<>();
        // Items without a title are dropped, so the list can be shorter than the page's rows, or
        // empty.
        for (Element item : Jsoup.parse(html).select("div.book-img-text li")) {
            String title = item.select("div.book-mid-info h4 a").text();
            if (!TextUtils.isEmpty(title)) {
                books.add(newBook(title, item.select("p.author a.name").text(), item.select("p.author a.kind").text(),
                        item.select("p.intro").text(), item.select("div.book-img-box img").attr("src"),
                        item.select("p.update a").text()));
            }
        }
        return books;
    }

    /**
     * Reads a hot or new list page: one card per "div.book-card" that has a title.
     */
    public static List<BookShelfBean> parseBookCards(String html) {
        List<BookShelfBean> books = new ArrayList<>();
        for (Element card : Jsoup.parse(html).select("div.book-card")) {
            String title = card.select("h3.book-name").text();
            if (!TextUtils.isEmpty(title)) {
                books.add(newBook(title, card.select("span.book-author").text(), card.select("span.book-kind").text(),
                        card.select("p.book-intro").text(), card.select("div.book-cover img").attr("src"),
                        card.select("span.book-update").text()));
            }
        }
        return books;
    }

    /**
     * A store book has no source yet: its name and author let BookSaveTask find it on the sources.
     * The name is kept in bookName, as the search emitters do. Covers are protocol-relative.
     */
    private static BookShelfBean newBook(String title, String author, String kind, String intro, String cover,
                                         String latestChapter) {
        BookShelfBean book = new BookShelfBean();
        book.bookName = title;
        BookInfoBean info = new BookInfoBean();
        info.name = title;
        info.author = author;
        info.kind = kind;
        info.introduce = intro;
        info.coverUrl = TextUtils.isEmpty(cover) ? cover : StringHelper.concatStrings("https:", cover);
        book.info = info;
        book.chapterTitle = latestChapter;
        return book;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, cut to 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
