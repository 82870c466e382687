/*
 * Same flow as BookClickListener, but bound to a row of TestRankActivity.RankAdapter.
 * SourceRegistry receives the whole book object, not just its name.
 */
package app.book.ui;

import android.view.View;

import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

import com.app.tim.book.test.TestRankActivity;

/**
 * Saves the tapped ranked book with SourceRegistry, then opens its detail screen by its name.
 */
public final class RankItemClickListener implements View.OnClickListener {
        public final TestRankActivity.RankAdapter adapter;
        public final int position;

        @Override
        public final void onClick(View view) {
            // position is fixed when the row is bound and must still index adapter.books when
            // clicked.
            String bookName = adapter.books.get(position).bookName;

            SourceRegistry.saveBook(adapter.books.get(position));

            ShelfHelper.openBookDetail(bookName);
        }

        public RankItemClickListener(TestRankActivity.RankAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
