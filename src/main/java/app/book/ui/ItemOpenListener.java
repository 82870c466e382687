package app.book.ui;

import android.view.View;

import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.shelf.ShelfHelper;

public final class ItemOpenListener implements View.OnClickListener {
        public final BookshelfFragment.ShelfAdapter owner;
        public final int position;

        @Override
        public final void onClick(View it) {
            BookshelfFragment.ShelfAdapter adapter = this.owner;
            BookShelfBean book = adapter.books.get(this.position);

            String lastReadChapter = book.lastReadChapter;
            BookCacheManager bookRecord = BookCacheManager.getInstance();

            // openReader looks the book up in BookCacheManager by this key, so it must be put
            // there before the call.
            bookRecord.books.put(lastReadChapter, adapter.books.get(position));
            ShelfHelper.openReader(lastReadChapter, book.durChapterPage);
        }

        public ItemOpenListener(BookshelfFragment.ShelfAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }
    }
