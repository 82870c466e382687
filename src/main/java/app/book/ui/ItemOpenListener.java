/*
 * Opens the reader for a tapped shelf entry at that entry's saved chapterIndex.
 */
package app.book.ui;

import android.view.View;

import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.shelf.ShelfHelper;

public final class ItemOpenListener implements View.OnClickListener {
        public final BookshelfFragment.ShelfAdapter adapter;
        public final int position;

        @Override
        public final void onClick(View view) {
            BookShelfBean book = adapter.books.get(this.position);

            String bookName = book.bookName;
            BookCacheManager bookRecord = BookCacheManager.getInstance();

            // The entry must be in BookCacheManager before openReader runs, because openReader
            // looks it up by name to compare chapters and hands it to SourceRegistry.saveBook.
            bookRecord.books.put(bookName, adapter.books.get(position));
            ShelfHelper.openReader(bookName, book.chapterIndex);
        }

        public ItemOpenListener(BookshelfFragment.ShelfAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
