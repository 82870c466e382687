/*
 * Stateless click handler, shared as one instance, that opens the sort screen through ShelfHelper
 * with the flag false.
 */
package app.book.home;

import android.view.View;

import app.shelf.ShelfHelper;

public final class AscSortClickListener implements View.OnClickListener {
    public static final AscSortClickListener INSTANCE = new AscSortClickListener();

    @Override
    public final void onClick(View view) {
        ShelfHelper.openSortActivity(false);
    }
}
