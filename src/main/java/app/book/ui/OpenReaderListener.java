/*
 * Opens ReadBookActivity for one book on click, passing the book's name under the data_key extra.
 * The activity is started from the application context, which is not an activity and so needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.book.ui;

import android.content.Intent;
import android.view.View;

import app.book.db.entity.BookInfoBean;
import com.app.tim.book.view.MainApplication;
import com.app.tim.book.view.read.ReadBookActivity;

public final class OpenReaderListener implements View.OnClickListener {
    public final BookInfoBean book;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(MainApplication.instance, ReadBookActivity.class);
        intent.putExtra("data_key", book.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);
    }

    public OpenReaderListener(BookInfoBean book) {
        this.book = book;
    }
}
