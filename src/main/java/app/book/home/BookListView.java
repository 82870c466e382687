package app.book.home;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.model.BookSummary;

import java.util.List;

/**
 * The store tab as Homepresenter sees it: the carousel and the recommended list.
 */
public interface BookListView {
    void showFeaturedBooks(List<BookSummary> featuredBooks);

    /**
     * One loaded page of recommended books for the view to show.
     */
    void showBooks(List<BookShelfBean> books);
}
