/*
 * Every request sent through RetrofitFactory's client arrives at dispatch, which picks a renderer
 * by the original host and then by path and query, and wraps the markup in page(). The renderers
 * read only StubBooks, so the same request always gets the same page.
 */
package app.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.stub.StubBooks.Book;
import h.c.a.a.network.RetrofitFactory;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A stand-in for the web sites the app reads, which can't be reached from here; NOT the real sites. One
 * MockWebServer on 127.0.0.1 renders, from the data set in StubBooks, the pages of the three novel sources of
 * SourceRegistry (search, book detail with its chapter list, chapter text) and of the store site, in the markup
 * the app's parsers read. start() adds one interceptor to RetrofitFactory.clientBuilder that sends every request
 * to this server, keeping path and query, with the original host in the header X-Original-Host; the dispatcher
 * routes on that header. Unknown hosts, paths and books answer 404.
 */
public final class StubSites extends Dispatcher {

    public static final String HOST_HEADER = "X-Original-Host";
    /** The store's rank kinds: "yuepiao" (store tab) and ListType's labels; each orders the books its own way. */
    static final List<String> RANKS = Arrays.asList("yuepiao", "readIndex", "recom", "collect", "hotsales");
    /** Books a list page, as on the real sites. */
    static final int PAGE_SIZE = 20;
    private static final Pattern BOOK_PATH = Pattern.compile("/(?:\\d+|biquge|book)/(\\d+)/(?:(\\d+)\\.html)?");

    /** Kept so its level stays set: the server logs every request at INFO otherwise. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;

    /** Starts the server once and points RetrofitFactory's shared client builder at it; later calls return it. */
    public static synchronized MockWebServer start() throws IOException {
        // The server is static and start is synchronized, so later calls, such as
        // StubSitesRunner's before each test, reuse the same port and do not add a second
        // interceptor to the shared builder.
        if (server == null) {
            LOG.setLevel(Level.WARNING);
            final MockWebServer started = new MockWebServer();
            started.setDispatcher(new StubSites());
            started.start(InetAddress.getByName("127.0.0.1"), 0);
            RetrofitFactory.clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The scheme is forced to http because this MockWebServer is started without
                    // TLS; the real host survives only in the header added on the next line.
                    HttpUrl to = request.url().newBuilder().scheme("http").host("127.0.0.1").port(started.getPort()).build();
                    return chain.proceed(request.newBuilder().url(to).header(HOST_HEADER, request.url().host()).build());
                }
            });
            server = started;
        }
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // String.valueOf turns a missing header into the text "null", which matches no host, so a
        // request that did not pass the interceptor gets 404.
        String host = String.valueOf(request.getHeader(HOST_HEADER));
        HttpUrl url = request.getRequestUrl();
        String html;
        try {
            html = host.endsWith("biquku.la") || host.endsWith("biquwu.cc") || host.endsWith("yb3.cc")
                    ? novelPage(host, url) : host.equals("www.bookstore.example") ? storePage(url) : null;
        } catch (NumberFormatException e) {
            html = null; // a page or code that is not a number
        }
        if (html == null) {
            return new MockResponse().setResponseCode(404).setBody("not found");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    // ---- the novel sources ----

    static String novelPage(String host, HttpUrl url) {
        String path = url.encodedPath();
        if (path.equals("/modules/article/search.php") && host.endsWith("biquku.la")) {
            return biqukuSearch(StubBooks.search(url.queryParameter("searchkey")));
        }
        if (path.equals("/s.php") && host.endsWith("biquwu.cc")) {
            return biquwuSearch(StubBooks.search(url.queryParameter("q")));
        }
        if (path.equals("/web/search.php") && host.endsWith("yb3.cc")) {
            return yb3Search(StubBooks.search(url.queryParameter("q")));
        }
        Matcher m = BOOK_PATH.matcher(path);
        // For example, on biquku.la, /1/1001/ gives group 1 = "1001" and no group 2, so the detail
        // page is served, while /1/1001/3.html gives chapter 3. The bookPath check rejects
        // /biquge/1001/ on that host even though the pattern matches it.
        Book book = m.matches() ? StubBooks.byId(Integer.parseInt(m.group(1))) : null;
        if (book == null || !path.startsWith(bookPath(host, book))) {
            return null;
        }
        if (m.group(2) == null) {
            return host.endsWith("biquwu.cc") ? biquwuDetail(book) : listDetail(host, book);
        }
        int n = Integer.parseInt(m.group(2));
        if (n < 1 || n > book.chapterCount()) {
            return null;
        }
        StringBuilder b = new StringBuilder("<h1>" + book.chapterTitle(n) + "</h1><div id=\"content\">");
        for (String line : book.chapterLines(n)) {
            b.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(line).append("<br><br>");
        }
        return page(book.chapterTitle(n), b.append("</div>").toString());
    }

    /** The book page's path on a source: /1/1001/ (biquku), /biquge/1001/ (biquwu), /book/1001/ (yb3). */
    static String bookPath(String host, Book book) {
        return host.endsWith("biquku.la") ? "/" + book.id / 1000 + "/" + book.id + "/"
                : (host.endsWith("biquwu.cc") ? "/biquge/" : "/book/") + book.id + "/";
    }

    static String biqukuSearch(List<Book> books) {
        StringBuilder b = new StringBuilder("<table class=\"grid\"><tr><th>文章名称</th><th>最新章节</th><th>作者</th></tr>");
        for (Book book : books) {
            String path = bookPath("biquku.la", book);
            b.append("<tr><td class=\"odd\"><a href=\"").append(path).append("\">").append(book.name)
                    .append("</a></td><td class=\"even\"><span><a href=\"").append(path).append(book.chapterCount())
                    .append(".html\">").append(book.chapterTitle(book.chapterCount())).append("</a></span></td><td class=\"odd nowrap\">")
                    .append(book.author).append("</td></tr>");
        }
        return page("搜索结果", b.append("</table>").toString());
    }

    static String biquwuSearch(List<Book> books) {
        StringBuilder b = new StringBuilder();
        for (Book book : books) {
            String path = bookPath("biquwu.cc", book);
            b.append("<div class=\"bookbox\"><div class=\"bookimg\"><a href=\"").append(path).append("\"><img src=\"/files/")
                    .append(book.id).append("s.jpg\"></a></div><h4 class=\"bookname\"><a href=\"").append(path).append("\">")
                    .append(book.name).append("</a></h4><div class=\"author\">").append(book.author)
                    .append("</div><div class=\"update\">").append(book.chapterTitle(book.chapterCount())).append("</div></div>");
        }
        return page("搜索结果", b.toString());
    }

    static String yb3Search(List<Book> books) {
        StringBuilder b = new StringBuilder("<div class=\"novelslist2\"><ul><li><span class=\"s2\">书名</span>"
                + "<span class=\"s3\">最新章节</span><span class=\"s4\">作者</span></li>");
        for (Book book : books) {
            String path = bookPath("yb3.cc", book);
            b.append("<li><span class=\"s2\"><a href=\"").append(path).append("\">").append(book.name)
                    .append("</a></span><span class=\"s3\"><a href=\"").append(path).append(book.chapterCount()).append(".html\">")
                    .append(book.chapterTitle(book.chapterCount())).append("</a></span><span class=\"s4\">")
                    .append(book.author).append("</span></li>");
        }
        return page("搜索结果", b.append("</ul></div>").toString());
    }

    /** biquku and yb3: author first, update time third in div#info; chapters in div#list. */
    static String listDetail(String host, Book book) {
        boolean yb3 = host.endsWith("yb3.cc");
        String path = bookPath(host, book);
        StringBuilder b = new StringBuilder("<div id=\"fmimg\"><img src=\"")
                .append(yb3 ? "https://www.yb3.cc/cover/" + book.id / 1000 + "/" + book.id + ".jpg" : "/d/image" + path + book.id + "s.jpg")
                .append("\"></div><div id=\"info\"><h1>").append(book.name).append("</h1><p>").append(book.author)
                .append("</p><p>状态：").append(book.finished() ? "完本" : "连载中").append("</p><p>").append(yb3 ? "最后更新：" : "更新时间：").append(book.updateTime())
                .append("</p><p>最新章节：").append(book.chapterTitle(book.chapterCount())).append("</p></div><div id=\"intro\"><p>")
                .append(book.intro()).append("</p></div><div id=\"list\"><dl><dt>《").append(book.name).append("》正文</dt>");
        for (int n = 1; n <= book.chapterCount(); n++) {
            b.append("<dd><a href=\"").append(yb3 ? path : "").append(n).append(".html\">").append(book.chapterTitle(n)).append("</a></dd>");
        }
        return page(book.name, b.append("</dl></div>").toString());
    }

    /** biquwu: author third, update time sixth in div#info; chapters in div.listmain with site paths. */
    static String biquwuDetail(Book book) {
        String path = bookPath("biquwu.cc", book);
        StringBuilder b = new StringBuilder("<div id=\"fmimg\"><img src=\"/files/").append(book.id)
                .append("s.jpg\"></div><div id=\"info\"><h1>").append(book.name).append("</h1><p>类别：").append(book.category)
                .append("</p><p>状态：").append(book.finished() ? "完本" : "连载中").append("</p><p>").append(book.author).append("</p><p>字数：").append(book.chapterCount() * 3000)
                .append("</p><p>最新章节：").append(book.chapterTitle(book.chapterCount())).append("</p><p>最后更新：")
                .append(book.updateTime()).append("</p></div><div id=\"intro\">").append(book.intro())
                .append("</div><div class=\"listmain\"><dl>");
        for (int n = 1; n <= book.chapterCount(); n++) {
            b.append("<dd><a href=\"").append(path).append(n).append(".html\">").append(book.chapterTitle(n)).append("</a></dd>");
        }
        return page(book.name, b.append("</dl></div>").toString());
    }

    // ---- the store site (www.bookstore.example, BookApi.STORE_URL; under /mm its female channel) ----

    static String storePage(HttpUrl url) {
        String path = url.encodedPath();
        int gender = path.startsWith("/mm") ? 1 : 0;
        path = gender == 1 ? path.substring(3) : path;
        String p = url.queryParameter("page");
        // A page value that is not a number throws NumberFormatException here, which dispatch
        // catches and answers with 404.
        int page = p == null ? 1 : Integer.parseInt(p);
        if (path.isEmpty() || path.equals("/")) {
            return gender == 0 ? slider(StubBooks.filter(0, -1)) : focusList(StubBooks.page(StubBooks.filter(1, -1), 1, 8));
        }
        if (path.startsWith("/rank/") && RANKS.contains(path.substring(6))) {
            List<Book> books = new ArrayList<>(StubBooks.filter(gender, -1));
            // Each rank rotates the same gender list by its index: "recom" (index 2) starts at the
            // third book, so the rank kinds show different first pages.
            Collections.rotate(books, -RANKS.indexOf(path.substring(6)));
            return bookList(StubBooks.page(books, page, PAGE_SIZE));
        }
        if (path.equals("/all") && url.queryParameter("chanId") != null) {
            int code = Integer.parseInt(url.queryParameter("chanId"));
            return bookList(StubBooks.page(StubBooks.filter(gender, code), page, PAGE_SIZE));
        }
        if (path.equals("/finish") && url.queryParameter("chn") != null) {
            return bookCards(StubBooks.page(StubBooks.finished(gender, Integer.parseInt(url.queryParameter("chn"))), page, PAGE_SIZE));
        }
        return null;
    }

    /** Covers are protocol-relative on the store; they are not served. */
    static String cover(Book book) {
        return "//www.bookstore.example/cover/" + book.id + ".jpg";
    }

    /** The main home page's carousel: up to five slides, their titles as buttons in the same order. */
    static String slider(List<Book> books) {
        StringBuilder slides = new StringBuilder();
        StringBuilder buttons = new StringBuilder();
        for (Book book : StubBooks.page(books, 1, 5)) {
            slides.append("<li><a href=\"/book/").append(book.id).append("/\"><img src=\"").append(cover(book)).append("\"></a></li>");
            buttons.append("<a class=\"lbf-button\">").append(book.name).append("</a>");
        }
        return page("首页", "<div class=\"focus-slider\"><ul>" + slides + "</ul><div class=\"lbf-buttons\">" + buttons + "</div></div>");
    }

    /** The female home page's focus list: its first eight books, one item each (the app picks five). */
    static String focusList(List<Book> books) {
        StringBuilder b = new StringBuilder("<ul class=\"cf\">");
        for (Book book : books) {
            b.append("<li><div class=\"focus-img\"><a href=\"/book/").append(book.id).append("/\"><img src=\"").append(cover(book))
                    .append("\"></a></div><div class=\"info\"><a href=\"/book/").append(book.id).append("/\">").append(book.name).append("</a></div></li>");
        }
        return page("女生", b.append("</ul>").toString());
    }

    /** Rank and category pages. */
    static String bookList(List<Book> books) {
        StringBuilder b = new StringBuilder("<div class=\"book-img-text\"><ul>");
        for (Book book : books) {
            b.append("<li><div class=\"book-img-box\"><img src=\"").append(cover(book)).append("\"></div><div class=\"book-mid-info\"><h4><a href=\"/book/")
                    .append(book.id).append("/\">").append(book.name).append("</a></h4><p class=\"author\"><a class=\"name\">").append(book.author)
                    .append("</a><a class=\"kind\">").append(book.kind).append("</a></p><p class=\"intro\">").append(book.intro())
                    .append("</p><p class=\"update\"><a>").append(book.chapterTitle(book.chapterCount())).append("</a></p></div></li>");
        }
        return page("排行", b.append("</ul></div>").toString());
    }

    /** Finish (hot / new) pages. */
    static String bookCards(List<Book> books) {
        StringBuilder b = new StringBuilder();
        for (Book book : books) {
            b.append("<div class=\"book-card\"><div class=\"book-cover\"><img src=\"").append(cover(book)).append("\"></div><h3 class=\"book-name\">")
                    .append(book.name).append("</h3><span class=\"book-author\">").append(book.author).append("</span><span class=\"book-kind\">")
                    .append(book.kind).append("</span><p class=\"book-intro\">").append(book.intro()).append("</p><span class=\"book-update\">")
                    .append(book.chapterTitle(book.chapterCount())).append("</span></div>");
        }
        return page("完本", b.toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
