package app.book.home;

import java.util.HashMap;
import java.util.Map;

import app.book.db.entity.BookShelfBean;

/**
 * The books open in the app, by name: the detail and reader screens find the book they were
 * opened for here, and the sources report a loaded book to its callback.
 */
public class BookCacheManager {

    public static BookCacheManager instance;

    public Map<String, BookShelfBean> books = new HashMap<>();

    public static BookCacheManager getInstance() {
        if (instance == null) {
            instance = new BookCacheManager();
        }
        return instance;
    }

    /**
     * Null when no book of that name is held; a second book with the same name replaces the first.
     */
    public BookShelfBean get(String name) {
        return books.get(name);
    }
}
