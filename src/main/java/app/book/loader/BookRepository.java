/*
 * Process-wide holder for two home-page lists. loadBooks and loadRankings each clear their list
 * and subscribe to a BookApi stream. The stream runs on the io scheduler, and results are observed
 * on the Android main thread. Each emitted item is appended to the list. On completion the whole
 * list goes to the matching LoadCallback, and on error that callback gets onFailure. Callbacks are
 * read only when the stream ends, so one set after the load starts still gets the result. With no
 * callback set, the list fills silently.
 */
package app.book.loader;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.model.BookSummary;

import app.book.api.BookApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookRepository {

    public static BookRepository instance = new BookRepository();


    public List<BookSummary> books = new ArrayList<>();
    public List<BookShelfBean> rankings = new ArrayList<>();

    public LoadCallback rankingCallback;
    public LoadCallback bookListCallback;
    public boolean rankingFailed;

    public BookRepository() {

    }


    public void loadBooks(int gender) {

        // The list is cleared in place. A load that is still running keeps adding to the same
        // list.
        books.clear();
        // Items are cast to BookSummary. observeOn makes onNext and the other callbacks run on the
        // main thread.
        BookApi.getFeaturedBooks(gender).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
                if (bookListCallback != null) {

                    // Passes the repository's own list, not a copy.
                    bookListCallback.onSuccess(books);

                }
            }
            @Override
            public void onError(Throwable throwable) {
                if (bookListCallback != null) {

                    bookListCallback.onFailure();
                }
            }
            @Override
            public void onNext(Object item) {
                BookSummary book = (BookSummary) item;
                books.add(book);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });


    }

    public void loadRankings(int gender) {

        rankings.clear();
        // Items are cast to BookShelfBean. As in loadBooks, results arrive on the main thread.
        BookApi.getRecommendBooks("yuepiao", 1, gender).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
                if (BookRepository.this.rankingCallback != null) {

                    BookRepository.this.rankingCallback.onSuccess(rankings);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                if (rankingCallback != null) {

                    rankingCallback.onFailure();
                }
                // The flag is set after the callback runs. loadRankings never resets it to false.
                rankingFailed = true;
            }
            @Override
            public void onNext(Object item) {
                BookShelfBean book = (BookShelfBean) item;
                rankings.add(book);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });


    }

    public static BookRepository getInstance() {
        return instance;
    }


}
