/*
 * Emits one BookShelfBean per div.bookbox search-result box, then completes. The limit decides the
 * mode. Exactly 1 means find the one book whose author and title match exactly; any other value
 * lists rows until that many have been emitted.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

import java.util.Iterator;

public final class BookListEmitter implements io.reactivex.ObservableOnSubscribe {
    public final String bookName;
    public final org.jsoup.select.Elements elements;
    public final String author;
    public final int maxCount;

    public BookListEmitter(org.jsoup.select.Elements elements, int maxCount, String author, String bookName) {
        this.elements = elements;
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        String title;
        int count = 0;
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            org.jsoup.nodes.Element element = (org.jsoup.nodes.Element) it.next();
            title = element.select("h4.bookname").text();
            // Boxes without a title are skipped and do not count toward the limit.
            if (!TextUtils.isEmpty(title)) {
                String href = element.select("h4.bookname").select("a").attr("href");
                String latestChapter = element.select("div.update").text();
                String writer = element.select("div.author").text();
                // With maxCount 1 and a null author, every row fails this test and only onComplete
                // is sent.
                if (maxCount != 1 || (author != null && author.equals(writer) && bookName != null && bookName.equals(title))) {
                    BookShelfBean book = new BookShelfBean();
                    book.bookName = title;
                    BookInfoBean bookInfoBean = new BookInfoBean();
                    bookInfoBean.origin = "https://www.biquwu.cc";
                    bookInfoBean.name = title;
                    bookInfoBean.chapterUrl = "https://www.biquwu.cc" + href;
                    bookInfoBean.author = writer;
                    // Chapter and cover links are formed by prefixing the site host to the href
                    // and the img src.
                    bookInfoBean.coverUrl = "https://www.biquwu.cc" + element.select("div.bookimg").select("img").attr("src");
                    book.info = bookInfoBean;
                    book.chapterTitle = latestChapter;
                    emitter.onNext(book);
                    count++;
                    // For maxCount 100 and 3 titled boxes, all 3 are emitted; for maxCount 1, the
                    // first exact match ends the loop.
                    if (count >= maxCount) {
                        break;
                    }
                }
            }
        }
        emitter.onComplete();
    }
}
