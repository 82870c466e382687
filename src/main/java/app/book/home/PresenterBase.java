package app.book.home;

/**
 * Holds the view a presenter reports its results to.
 */
public class PresenterBase<V> {
    /**
     * Null until the owner assigns it.
     */
    public V view;
}
