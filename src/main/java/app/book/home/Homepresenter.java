/*
 * Loads home screen data for a BookListView. Featured books and rankings come from the shared
 * BookRepository when it already holds them. Otherwise it shows featured books cached as JSON
 * under "main_cache" and registers callbacks on the repository to receive later results. saveCache
 * both shows featured books and writes them back to that cache. Ranking failures open one reusable
 * retry dialog, and destroy clears both callbacks.
 */
package app.book.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.model.BookSummary;
import app.book.loader.BookRepository;
import app.book.loader.LoadCallback;
import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;

import java.util.ArrayList;
import java.util.List;

public class Homepresenter extends PresenterBase<BookListView> implements Presenter {
    public CacheStore cacheStore;
    public AlertDialog retryDialog;
    public Fragment fragment;

    public Homepresenter(Fragment fragment) {
        super();
        this.cacheStore = new CacheStore(MainApplication.instance);
        this.fragment = fragment;
    }

    /**
     * view must be attached before this runs. Featured books are handled first, then rankings.
     */
    public void loadData() {
        List<BookSummary> books = BookRepository.instance.books;
        // Books already in the repository are shown and re-cached right away.
        if (books.size() > 0) {
            this.saveCache(books);
        } else {
            List<BookSummary> cachedBooks = null;
            String cacheData = null;
            try {
                // A read error is swallowed and leaves cacheData null, which skips the cache step.
                cacheData = this.cacheStore.preferences.getString("main_cache", null);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(cacheData)) {
                if (cacheData != null) {
                    // Parse the cached JSON book list.
                    JSONScanner lexer = new JSONScanner(cacheData, JSON.DEFAULT_PARSER_FEATURE);
                    DefaultJSONParser parser = new DefaultJSONParser(lexer, ParserConfig.global);
                    JSONLexer parserLexer = parser.lexer;
                    // A bare null token yields no list, and blank input yields nothing. Any other
                    // input is parsed as an array of BookSummary, with reference tasks resolved
                    // before the parser is closed.
                    int token = parserLexer.token();
                    if (token == JSONToken.NULL) {
                        parserLexer.nextToken();
                    } else if (token != JSONToken.EOF || !parserLexer.isBlankInput()) {
                        cachedBooks = new ArrayList<>();
                        parser.parseArray(BookSummary.class, cachedBooks, null);
                        parser.handleResovleTask(cachedBooks);
                    }
                    parser.close();
                }

                // An empty parse result shows nothing.
                if (cachedBooks != null && cachedBooks.size() > 0) {
                    this.view.showFeaturedBooks(cachedBooks);
                }
            }

            // This replaces any earlier callback, so a later repository result is shown and cached
            // through saveCache.
            BookRepository.instance.bookListCallback = new LoadCallback() {
                @Override
                public void onSuccess(Object data) {
                    List books = (List) data;
                    Homepresenter.this.saveCache(books);
                }

                @Override
                public void onFailure() {
                }
            };
        }

        List<BookShelfBean> rankings = BookRepository.instance.rankings;

        if (rankings.size() > 0) {
            this.view.showBooks(rankings);
        } else {
            BookRepository repository = BookRepository.instance;
            // A failure the repository recorded before this call is reported only once: the flag
            // is cleared, then the dialog is shown.
            if (repository.rankingFailed) {
                repository.rankingFailed = false;
                this.showNetworkErrorDialog();
            }

            // A later success shows the rankings and closes the retry dialog if it is open.
            BookRepository.instance.rankingCallback = new LoadCallback() {
                @Override
                public void onFailure() {
                    Homepresenter.this.showNetworkErrorDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    List rankings = (List) data;
                    Homepresenter.this.view.showBooks(rankings);
                    AlertDialog dialog = Homepresenter.this.retryDialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
        }
    }

    /**
     * Returns without showing anything when the fragment has no activity. The dialog is built once
     * and reused, and it is shown only when not already visible, so repeated failures never stack
     * dialogs.
     */
    public final void showNetworkErrorDialog() {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (this.retryDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.network_fail));
            builder.setMessage(activity.getString(R.string.network_fail_retry));
            builder.setNegativeButton(activity.getString(R.string.cancel), DismissClickListener.INSTANCE);
            builder.setPositiveButton(activity.getString(R.string.retry), RetryClickListener.INSTANCE);
            this.retryDialog = builder.create();
        }

        if (!this.retryDialog.isShowing()) {
            this.retryDialog.show();
        }
    }

    /**
     * The books are shown before they are serialized. The commit is synchronous, and a failed
     * write is ignored.
     */
    public final void saveCache(List<BookSummary> books) {
        this.view.showFeaturedBooks(books);
        String booksData = JSON.toJSONString(books);
        try {
            SharedPreferences.Editor editor = this.cacheStore.preferences.edit();
            editor.putString("main_cache", booksData);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Drops the repository's callbacks to this presenter, so late results no longer reach its view.
     */
    @Override
    public void destroy() {
        BookRepository.instance.bookListCallback = null;
        BookRepository.instance.rankingCallback = null;
    }
}
