/*
 * Opens a book's detail screen from a BookListAdapter row. The book is registered with
 * SourceRegistry first, then ShelfHelper.openBookDetail starts the screen by name.
 */
package app.book.ui;

import android.view.View;

import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

public final class BookClickListener implements View.OnClickListener {
        public final BookListAdapter adapter;
        public final int position;

        @Override
        public final void onClick(View view) {
            // position is captured when the row is bound and must still index adapter.books at
            // click time.
            String bookName = adapter.books.get(position).bookName;
            SourceRegistry.saveBook(adapter.books.get(position));
            ShelfHelper.openBookDetail(bookName);
        }

        public BookClickListener(BookListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
