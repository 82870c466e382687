package app.book.home;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.model.BookSummary;

import java.util.List;

/**
 * The store tab as Homepresenter sees it: the carousel and the recommended list.
 */
public interface BookListView {
    void showGenres(List<BookSummary> genres);

    void showBooks(List<BookShelfBean> books);
}
