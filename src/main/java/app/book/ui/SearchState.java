/*
 * Marker type with no members, implemented by SearchStateHolder.
 */
package app.book.ui;

public interface SearchState {
}
