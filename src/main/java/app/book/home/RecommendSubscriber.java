package app.book.home;

import app.book.db.entity.BookShelfBean;

import java.util.List;

/**
 * Appends the next page of recommendations to the adapter's current list.
 */
public class RecommendSubscriber implements j.a.h_2 {
    public final HomeAdapter adapter;

    public RecommendSubscriber(HomeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void g(j.a.l.b d) {
    }

    @Override
    public void f(Object t) {
        BookShelfBean book = (BookShelfBean) t;
        List<BookShelfBean> books = this.adapter.recommendBooks;
        // Items are dropped while the list is null.
        if (books != null) {
            books.add(book);
        }

    }

    @Override
    public void e(Throwable e) {
        // Clearing the flag on error lets the next scroll request again.
        this.adapter.loadingMore = false;
    }

    @Override
    public void b() {
        this.adapter.a_4.b();
        this.adapter.loadingMore = false;
    }
}
