/*
 * Redraws the whole shelf list. ShelfChangeListener posts it to the main handler after changing
 * adapter.books.
 */
package app.book.ui;

public final class ShelfRefreshTask implements Runnable {
        public final BookshelfFragment.ShelfAdapter adapter;

        @Override
        public final void run() {
            adapter.notifyDataSetChanged();
        }

        public ShelfRefreshTask(BookshelfFragment.ShelfAdapter adapter) {
            this.adapter = adapter;
        }
    }
