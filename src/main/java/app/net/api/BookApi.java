package app.net.api;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;

import io.reactivex.Observable;

/**
 * A novel site: a chapter's text, a book's detail page, and its search by name.
 */
public interface BookApi {
    Observable<BookCategory> fetchChapter(String chapterUrl, int index);

    void loadDetail(BookInfoBean bookInfoBean);

    void loadBook(BookInfoBean bookInfoBean);

    Observable<BookShelfBean> findBooks(String name, String author, int limit);

    Observable<BookShelfBean> search(String name);


}
