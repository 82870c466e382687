package app.book.ui;

import android.view.View;

import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

import com.app.tim.book.test.TestRankActivity;

/**
 * Saves the tapped ranked book with SourceRegistry, then opens its detail screen by
 * lastReadChapter.
 */
public final class RankItemClickListener implements View.OnClickListener {
        public final TestRankActivity.RankAdapter owner;
        public final int position;

        @Override
        public final void onClick(View it) {
            TestRankActivity.RankAdapter adapter = this.owner;
            int pos = this.position;
            String lastReadChapter = adapter.books.get(pos).lastReadChapter;

            SourceRegistry.saveBook(adapter.books.get(pos));

            ShelfHelper.openBookDetail(lastReadChapter);
        }

        public RankItemClickListener(TestRankActivity.RankAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }
    }
