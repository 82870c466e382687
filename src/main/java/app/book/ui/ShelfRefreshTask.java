package app.book.ui;

/**
 * Posted to the main handler so the refresh happens on the UI thread.
 */
public final class ShelfRefreshTask implements Runnable {
        public final ShelfFragment.ShelfAdapter adapter;

        @Override
        public final void run() {
            adapter.refresher.refresh();
        }

        public ShelfRefreshTask(ShelfFragment.ShelfAdapter adapter) {
            this.adapter = adapter;
        }
    }
