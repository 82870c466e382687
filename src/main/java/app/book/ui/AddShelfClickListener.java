/*
 * Handles a click that adds one book to the shelf: it passes the book to
 * ShelfHelper.saveShelfAsync with the flag 1, then shows the success toast through the activity's
 * application context right after that call returns, without waiting for any result.
 */
package app.book.ui;

import android.view.View;
import android.widget.Toast;

import app.book.db.entity.BookShelfBean;
import app.shelf.ShelfHelper;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;

public final class AddShelfClickListener implements View.OnClickListener {
    public final TestActivity activity;
    public final BookShelfBean book;

    @Override
    public final void onClick(View v) {
        ShelfHelper.saveShelfAsync(book, 1);
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.add_shelf_success), Toast.LENGTH_SHORT).show();
    }

    public AddShelfClickListener(TestActivity activity, BookShelfBean book) {
        this.activity = activity;
        this.book = book;
    }
}
