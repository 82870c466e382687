package app.book.reader.core.home.model;

/**
 * A featured book of the store's carousel: its title and cover. fastjson writes and reads it
 * (the carousel cache main_cache), hence the no-argument constructor.
 */
public class BookSummary {

    /**
     * fastjson uses the field names as the JSON keys of main_cache, so renaming a field loses
     * cached carousels.
     */
    public String title;

    public String imageUrl;

    public BookSummary() {
    }

    public BookSummary(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
