/*
 * Collects search results into the list it was given and updates the search screen. Results are
 * deduplicated by title as they arrive, and completion refreshes the list and hides progress.
 * Errors are counted, so progress is hidden once as many failures as registered sources have been
 * counted.
 */
package app.novel.fetch;

import android.view.View;

import app.book.db.entity.BookShelfBean;
import app.book.ui.SearchState;
import app.book.ui.SearchStateHolder;

import java.util.ArrayList;
import java.util.List;

public final class SearchSubscriber implements io.reactivex.Observer {
    public final List resultList;
    public final ArrayList seenNames;
    public final SearchState holder;

    public SearchSubscriber(ArrayList seenNames, List resultList, SearchState holder) {
        this.seenNames = seenNames;
        this.resultList = resultList;
        this.holder = holder;
    }


    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }


    /**
     * On completion, a visible placeholder is cleared and hidden, progress is hidden, and the
     * adapter is refreshed.
     */
    public final void onComplete() {
        // holder must be a SearchStateHolder or this cast throws.
        SearchStateHolder state = (SearchStateHolder) this.holder;
        if (state.activity.placeholderContainer.getVisibility() == View.VISIBLE) {
            state.activity.placeholderContainer.removeAllViews();
            state.activity.placeholderContainer.setVisibility(View.GONE);
        }
        state.activity.progressView.setVisibility(View.GONE);
        state.activity.resultAdapter.notifyDataSetChanged();
    }


    public final void onError(Throwable throwable) {
        SearchStateHolder state = (SearchStateHolder) this.holder;
        state.failedSources++;
        // With three registered sources, progress hides once failedSources reaches 3; any
        // completion hides it anyway.
        if (SourceRegistry.SOURCES.size() == state.failedSources) {
            state.activity.progressView.setVisibility(View.GONE);
        }
    }


    public final void onNext(Object bookShelfBean) {
        BookShelfBean result = (BookShelfBean) bookShelfBean;
        // Duplicates are detected by bookName, which the emitters set to the book title.
        if (!this.seenNames.contains(result.bookName)) {
            // The first result with a given title is kept; later ones checked against the same
            // seenNames are dropped, so arrival order decides which entry stays.
            this.seenNames.add(result.bookName);
            this.resultList.add(result);
        }
    }
}
