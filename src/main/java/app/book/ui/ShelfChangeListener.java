/*
 * Keeps an open shelf list in step with saved books. ShelfSaveTask calls each registered listener
 * after saving a named book, and this one merges that book into adapter.books by name and then
 * posts a redraw to the main handler. saveType bits and the adapter mode decide which list takes
 * the book: bit 1 feeds mode 1, and bit 2 with a non-empty last chapter title feeds mode 0.
 */
package app.book.ui;

import android.text.TextUtils;
import android.view.View;

import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookShelfBean;
import app.shelf.ShelfHelper;

import java.util.Iterator;

public final class ShelfChangeListener implements ShelfHelper.ShelfListener {
        public final BookshelfFragment.ShelfAdapter adapter;

        /**
         * For example, saveType 3 takes the first branch when mode is 1 and the second when mode
         * is 0. saveType 0 changes no list but still triggers the redraw.
         */
        @Override
        public final void onShelfChanged(BookShelfBean book) {
            // Entries match on bookName. A match only takes the new lastChapterTitle, and an
            // unmatched book is appended.
            if ((book.saveType & 1) > 0 && adapter.mode == 1) {
                Iterator<BookShelfBean> iterator = adapter.books.iterator();

                boolean found = false;

                // Stops at the first name match, so at most one entry is updated, or when the
                // iterator runs out.
                while (true) {
                    BookShelfBean item;
                     if (iterator.hasNext()) {
                        item = iterator.next();
                        if (!item.bookName.equals(book.bookName)) {
                            continue;
                        }

                        item.lastChapterTitle = book.lastChapterTitle;
                        found = true;
                        break;
                    }else {
                         break;
                     }


                }

                if (!found)
                    adapter.books.add(book);


                // The recommendation view is shown only when the mode-1 list is empty, and the
                // change is posted to that view's own queue.
                if (adapter.books.size() > 0)
                    adapter.fragment.recommendView.post(() -> adapter.fragment.recommendView.setVisibility(View.GONE));
                else
                    adapter.fragment.recommendView.post(() -> adapter.fragment.recommendView.setVisibility(View.VISIBLE));

            } else if ((book.saveType & 2) > 0 && adapter.mode == 0 && !TextUtils.isEmpty(book.lastChapterTitle)) {

                Iterator<BookShelfBean> iterator = adapter.books.iterator();
                boolean exists = false;
                while (iterator.hasNext()) {
                    BookShelfBean item = iterator.next();
                    if (item.bookName.equals(book.bookName)) {
                        item.lastChapterTitle = book.lastChapterTitle;
                        exists = true;
                        break;
                    }
                }

                if (!exists)
                    adapter.books.add(book);

            }

            // Posted in every case, including when neither branch changed the list.
            ThreadHelper.getMainHandler().post(new ShelfRefreshTask(adapter));
        }

        public ShelfChangeListener(BookshelfFragment.ShelfAdapter adapter) {
            this.adapter = adapter;
        }
    }
