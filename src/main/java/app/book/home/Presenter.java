package app.book.home;

/**
 * A presenter that its fragment releases when it is destroyed.
 */
public interface Presenter {
    /**
     * Called from the fragment's onDestroy, once per fragment.
     */
    void destroy();
}
