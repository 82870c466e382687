package app.data.bean.callback;

/**
 * Told when the loading of a book's chapter list has finished.
 */
public interface ChapterListCallback {

    /**
     * Chapter.load hands its load callback's onFinished to the book as this.
     */
    void onFinished(boolean success);
}
