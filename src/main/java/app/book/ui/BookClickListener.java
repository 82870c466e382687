package app.book.ui;

import android.view.View;

import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

/**
 * Saves the tapped book with SourceRegistry, then opens its detail screen. The position is fixed
 * when the listener is created.
 */
public final class BookClickListener implements View.OnClickListener {
        public final BookListAdapter owner;
        public final int position;

        @Override
        public final void onClick(View it) {
            BookListAdapter adapter = this.owner;
            int pos = this.position;
            String lastReadChapter = adapter.books.get(pos).lastReadChapter;
            SourceRegistry.saveBook(adapter.books.get(pos));
            ShelfHelper.openBookDetail(lastReadChapter);
        }

        public BookClickListener(BookListAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }
    }
