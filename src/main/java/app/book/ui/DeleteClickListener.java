package app.book.ui;

import android.database.sqlite.SQLiteStatement;
import android.view.View;

import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookShelfBean;
import app.book.session.DbManager;
import app.shelf.ShelfHelper;

/**
 * Removes the tapped entry from the list. Mode 1 hands the book and its chapters to the session.
 * Other modes clear bit 2 of saveType and update the stored row.
 */
public final class DeleteClickListener implements View.OnClickListener {
        public final ShelfFragment.ShelfAdapter owner;
        public final int position;

        @Override
        public final void onClick(View it) {
            ShelfFragment.ShelfAdapter adapter = this.owner;
            // The item is removed before any storage work, so the position must still be valid
            // here.
            BookShelfBean book = adapter.books.remove(this.position);

            if (adapter.mode == 1) {
                DbManager.getInstance().getSession().a(book);
                ThreadHelper.post2(new SaveChaptersTask(book));
                if (adapter.books.size() == 0)
                    adapter.fragment.recommendView.setVisibility(View.VISIBLE);

            } else {
                // Example: a stored 3 becomes 1, so the row stays but loses bit 2.
                book.saveType = ShelfHelper.getBookFlags(book.lastReadChapter) & ~2;
                n.a.a.c session = DbManager.getInstance().getSession();
                n.a.a.a bookShelfDao = session.b(BookShelfBean.class);
                bookShelfDao.a();
                n.a.a.i.e statements = bookShelfDao.f;
                if (statements.f == null) {
                    // build and cache the UPDATE statement for this table
                    String tableName = statements.b;
                    String[] allColumns = statements.c;
                    String[] pkColumns = statements.d_3;
                    int ignored = n.a.a.i.d.a;
                    String quotedTable = "\"" + tableName + "\"";
                    StringBuilder builder = new StringBuilder("UPDATE ");
                    builder.append(quotedTable);
                    builder.append(" SET ");

                    for (int i = 0; i < allColumns.length; i++) {
                        builder.append('"');
                        builder.append(allColumns[i]);
                        builder.append('"');
                        builder.append("=?");
                        // No comma follows the last column. Example: columns a, b give SET
                        // "a"=?,"b"=?.
                        if (i < allColumns.length - 1)
                            builder.append(',');
                    }

                    builder.append(" WHERE ");
                    n.a.a.i.d.a(builder, quotedTable, pkColumns);
                    String sql = builder.toString();
                    n.a.a.g.c created = statements.a.g(sql);
                    // Another thread may have stored a statement meanwhile. The first one stored
                    // is kept, and the spare is closed.
                    synchronized (statements) {
                        if (statements.f == null)
                            statements.f = created;
                    }
                    if (statements.f != created)
                         created.close();
                }

                n.a.a.g.c updateStatement = statements.f;
                // When bookShelfDao.b.a() is false, the update is wrapped in b.c() and b.e(), with
                // b.b() in a finally.
                if (bookShelfDao.b.a()) {
                    synchronized (updateStatement) {
                        if (bookShelfDao.c)
                            bookShelfDao.n(book, (SQLiteStatement) updateStatement.f(), true);
                        else
                            bookShelfDao.o(book, updateStatement, true);
                    }
                } else {
                    bookShelfDao.b.c();

                    try {
                        synchronized (updateStatement) {
                            bookShelfDao.o(book, updateStatement, true);
                        }

                        bookShelfDao.b.e();
                    } finally {
                        bookShelfDao.b.b();
                    }
                }
            }

            // Refreshes in both modes.
            adapter.refresher.refresh();
        }

        public DeleteClickListener(ShelfFragment.ShelfAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }
    }
