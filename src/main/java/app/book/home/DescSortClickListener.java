/*
 * Stateless click handler, shared as one instance, that opens the sort screen through ShelfHelper
 * with the flag true.
 */
package app.book.home;

import android.view.View;

import app.shelf.ShelfHelper;

public final class DescSortClickListener implements View.OnClickListener {
    public static final DescSortClickListener INSTANCE = new DescSortClickListener();

    @Override
    public final void onClick(View view) {
        ShelfHelper.openSortActivity(true);
    }
}
