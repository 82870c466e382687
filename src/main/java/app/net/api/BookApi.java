package app.net.api;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

import io.reactivex.Observable;

/**
 * Book search, adding and removing shelf books, and category and detail lookups.
 */
public interface BookApi {
    Observable<BookCategory> searchBooks(String searchString, int page);

    void addBook(BookInfoBean bookInfoBean);

    void removeBook(BookInfoBean bookInfoBean);

    Observable<BookShelfBean> fetchCategory(String query, String region, int index);

    Observable<BookShelfBean> fetchDetail(String bookId);


}
