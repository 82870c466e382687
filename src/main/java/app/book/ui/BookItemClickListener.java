/*
 * Opens the reader at the chapter behind a tapped row of the chapter list. The row position
 * becomes an index into the book's chapters, mirrored when the activity shows them in reverse.
 * That chapter's own index, not the list position, is then passed with the book name to
 * ShelfHelper.openReader.
 */
package app.book.ui;

import android.view.View;
import android.widget.AdapterView;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.ChapterInfo;
import app.shelf.ShelfHelper;

import com.app.tim.book.test.TestActivity;

public final class BookItemClickListener implements AdapterView.OnItemClickListener {
    public final TestActivity activity;
    public final BookInfoBean book;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int index = position;
        // Once reversed, the chapter list is shown backwards, so the row is mirrored. With 100
        // chapters, position 0 opens index 99.
        if (!activity.inOrder) {
            index = book.chapters.size() - 1 - position;
        }

        ChapterInfo info = book.chapters.get(index);
        ShelfHelper.openReader(book.name, info.index);
    }

    public BookItemClickListener(TestActivity activity, BookInfoBean book) {
        this.activity = activity;
        this.book = book;
    }
}
