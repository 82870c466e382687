/*
 * Removes a shelf entry on click. In shelf mode 1 the row is deleted and a SaveChaptersTask is
 * queued through ThreadHelper.postToWorker to delete its chapters and their stored text. In other
 * modes only bit 2 of the stored saveType is cleared, and the row is kept.
 */
package app.book.ui;

import android.database.sqlite.SQLiteStatement;
import android.view.View;

import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookShelfBean;
import app.book.session.DbManager;
import app.shelf.ShelfHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public final class DeleteClickListener implements View.OnClickListener {
        public final BookshelfFragment.ShelfAdapter adapter;
        public final int position;

        @Override
        public final void onClick(View view) {
            // The entry leaves the list first in every mode, so the adapter stops showing it
            // either way.
            BookShelfBean book = adapter.books.remove(this.position);

            if (adapter.mode == 1) {
                DbManager.getInstance().getSession().delete(book);
                ThreadHelper.postToWorker(new SaveChaptersTask(book));
                if (adapter.books.size() == 0)
                    adapter.fragment.recommendView.setVisibility(View.VISIBLE);

            } else {
                // Reads the stored flags, not the bean's own: a stored 3 becomes 3 & ~2 = 1.
                book.saveType = ShelfHelper.getBookFlags(book.bookName) & ~2;
                AbstractDaoSession session = DbManager.getInstance().getSession();
                AbstractDao bookShelfDao = session.getDao(BookShelfBean.class);
                bookShelfDao.update(book);
            }

            adapter.notifyDataSetChanged();
        }

        public DeleteClickListener(BookshelfFragment.ShelfAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
