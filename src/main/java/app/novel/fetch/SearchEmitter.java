/*
 * Emits one BookShelfBean per row of a table-style yb3 search result, then completes. A limit of 1
 * keeps only a row whose author and title match exactly. Any other limit lists rows until that
 * many have been emitted.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

public final class SearchEmitter implements io.reactivex.ObservableOnSubscribe {
    public final String bookName;
    public final org.jsoup.select.Elements elements;
    public final String author;
    public final int maxCount;

    public SearchEmitter(org.jsoup.select.Elements elements, int maxCount, String author, String bookName) {
        this.elements = elements;
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        int count = 0;
        // the first row is the table header
        for (int index = 1; index < elements.size(); index++) {
            org.jsoup.nodes.Element element = elements.get(index);
            // Rows without a linked title are skipped and do not count toward the limit.
            String title = element.select("span.s2 > a").text();
            if (!TextUtils.isEmpty(title)) {
                String href = element.select("span.s2 > a").attr("href");
                String latestChapter = element.select("span.s3").text();
                String writer = element.select("span.s4").text();
                if (maxCount != 1 || (author != null && author.equals(writer) && bookName != null && bookName.equals(title))) {
                    BookShelfBean book = new BookShelfBean();
                    book.bookName = title;
                    BookInfoBean bookInfoBean = new BookInfoBean();
                    bookInfoBean.origin = "https://www.yb3.cc";
                    bookInfoBean.name = title;
                    bookInfoBean.chapterUrl = "https://www.yb3.cc" + href;
                    bookInfoBean.author = writer;
                    String[] split = href.split("/");
                    // The book id is the last path segment of href; a segment that is not a plain
                    // integer makes parseInt throw, and Observable.create passes that to onError.
                    int bookId = Integer.parseInt(split[split.length - 1]);
                    // Example: href "/book/34567" gives id 34567 and a cover at cover/34/34567.jpg
                    // under the site host, the folder being id / 1000 in integer division.
                    bookInfoBean.coverUrl = String.format("https://www.yb3.cc/cover/%d/%d.jpg", Integer.valueOf(bookId / 1000),
                            Integer.valueOf(bookId));
                    book.info = bookInfoBean;
                    book.chapterTitle = latestChapter;
                    emitter.onNext(book);
                    count++;
                    if (count >= maxCount) {
                        break;
                    }
                }
            }
        }
        emitter.onComplete();
    }
}
