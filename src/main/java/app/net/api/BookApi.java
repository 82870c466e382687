package app.net.api;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

import j.a.d;

/**
 * Book search, adding and removing shelf books, and category and detail lookups.
 */
public interface BookApi {
    d<BookCategory> searchBooks(String searchString, int page);

    void addBook(BookInfoBean bookInfoBean);

    void removeBook(BookInfoBean bookInfoBean);

    d<BookShelfBean> fetchCategory(String query, String region, int index);

    d<BookShelfBean> fetchDetail(String bookId);


}
