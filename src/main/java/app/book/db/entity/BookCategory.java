/*
 * Plain data object. The content DAO stores it, and each ChapterInfo carries one.
 */
package app.book.db.entity;

import java.util.ArrayList;
import java.util.List;

public class BookCategory {

    public String url;

    public String name;
    public float score;
    /**
     * Starts empty, so it is not null unless reassigned.
     */
    public List<String> labels = new ArrayList<>();

    public String kind;
    public int level;
    public int rank;

    public BookCategory() {

    }


    /**
     * Leaves score and labels at their defaults.
     */
    public BookCategory(String name, int level, String url, String kind, int rank) {
        this.name = name;
        this.level = level;
        this.url = url;
        this.kind = kind;
        this.rank = rank;

    }
}
