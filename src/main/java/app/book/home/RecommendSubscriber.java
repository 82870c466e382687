package app.book.home;

import app.book.db.entity.BookShelfBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Appends the next page of recommendations to the adapter's current list.
 */
public class RecommendSubscriber implements Observer {
    public final HomeAdapter adapter;

    public RecommendSubscriber(HomeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        BookShelfBean book = (BookShelfBean) t;
        List<BookShelfBean> books = this.adapter.recommendBooks;
        // Items are dropped while the list is null.
        if (books != null) {
            books.add(book);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Clearing the flag on error lets the next scroll request again.
        // The page steps back, so that request asks for the failed page.
        this.adapter.page--;
        this.adapter.loadingMore = false;
    }

    @Override
    public void onComplete() {
        this.adapter.notifyDataSetChanged();
        this.adapter.loadingMore = false;
    }
}
