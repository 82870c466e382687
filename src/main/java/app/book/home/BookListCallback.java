/*
 * Empty interface with no methods; HomeFragment implements it and HomeAdapter stores one as its
 * callback.
 */
package app.book.home;

public interface BookListCallback {
}
