package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

import java.util.Iterator;

/**
 * Emits one shelf entry per qualifying book box and then completes; the stream is empty when no
 * box qualifies.
 */
public final class BookListEmitter implements j.a.f_2 {
    public final String bookName;
    public final n.b.g.c elements;
    public final String author;
    public final int maxCount;

    public BookListEmitter(n.b.g.c elements, int maxCount, String author, String bookName) {
        this.elements = elements;
        this.maxCount = maxCount;
        this.author = author;
        this.bookName = bookName;
    }


    @Override
    public final void a(j.a.e emitter) {
        String title;
        n.b.g.c elements = this.elements;
        int maxCount = this.maxCount;
        String author = this.author;
        String bookName = this.bookName;
        int count = 0;
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            n.b.e.h_2 element = (n.b.e.h_2) it.next();
            title = element.Q("h4.bookname").d();
            // Boxes without a title are skipped and do not count toward maxCount.
            if (!TextUtils.isEmpty(title)) {
                String href = element.Q("h4.bookname").c("a").a("href");
                String latestChapter = element.Q("div.update").d();
                String writer = element.Q("div.author").d();
                // With maxCount 1, only an exact author and title match is emitted; any other
                // value accepts every titled box.
                if (maxCount != 1 || (author != null && author.equals(writer) && bookName != null && bookName.equals(title))) {
                    BookShelfBean collBookBean = new BookShelfBean();
                    // The title is stored here because SearchSubscriber removes duplicates by this
                    // field.
                    collBookBean.lastReadChapter = title;
                    BookInfoBean bookInfoBean = new BookInfoBean();
                    bookInfoBean.origin = "https://www.biquwu.cc";
                    bookInfoBean.name = title;
                    bookInfoBean.chapterUrl = "https://www.biquwu.cc" + href;
                    bookInfoBean.author = writer;
                    // Chapter and cover links are relative to the site, so the root is prepended
                    // to both.
                    bookInfoBean.coverUrl = "https://www.biquwu.cc" + element.Q("div.bookimg").c("img").a("src");
                    collBookBean.info = bookInfoBean;
                    collBookBean.chapterTitle = latestChapter;
                    ((j.a.o.e.b.b.a) emitter).e(collBookBean);
                    count++;
                    // A maxCount of 0 or less still stops after the first emitted entry.
                    if (count >= maxCount) {
                        break;
                    }
                }
            }
        }
        ((j.a.o.e.b.b.a) emitter).b();
    }
}
