package com.app.tim.book.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;
import com.bumptech.glide.Glide;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.common.BaseActivity;
import app.book.ui.BookShelfViewHolder;
import app.book.ui.CloseSearchListener;
import app.book.ui.SearchQueryListener;
import app.book.ui.SearchStateHolder;
import app.novel.fetch.SearchSubscriber;
import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches every registered source at once and lists the books found, each name once. A tapped
 * book opens its detail.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Holds the hint shown until the first search completes.
     */
    public ViewGroup placeholderContainer;
    public View progressView;
    public SearchAdapter resultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        placeholderContainer = findViewById(R.id.search_placeholder);
        progressView = findViewById(R.id.search_progress);
        RecyclerView resultList = findViewById(R.id.search_results);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchAdapter();
        resultList.setAdapter(resultAdapter);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        findViewById(R.id.search_close).setOnClickListener(new CloseSearchListener(this));
    }

    /**
     * Replaces the results with those of the query. Each source reports to its own subscriber;
     * they share the result list, the names seen and the count of failed sources.
     */
    public void search(String query) {
        // A fresh list, so a search still running adds nothing to this one.
        resultAdapter.books = new ArrayList<>();
        // Shows the emptied list at once, before any source answers.
        resultAdapter.notifyDataSetChanged();
        progressView.setVisibility(View.VISIBLE);
        ArrayList<String> seenNames = new ArrayList<>();
        SearchStateHolder holder = new SearchStateHolder(this);
        // One request per registered source, all running at once.
        for (String site : SourceRegistry.SOURCES.keySet()) {
            // subscribeOn applies wherever it sits in the chain, so each source works on an io
            // thread while its results arrive on the main thread, where the list and adapter may
            // be touched.
            SourceRegistry.getSource(site).search(query).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new SearchSubscriber(seenNames, resultAdapter.books, holder));
        }
    }

    /**
     * The books found; a tap saves the book and opens its detail.
     */
    public static class SearchAdapter extends RecyclerView.Adapter<BookShelfViewHolder> {
        /**
         * Replaced, never cleared, by each search: subscribers keep the list they were handed.
         */
        public List<BookShelfBean> books = new ArrayList<>();

        @Override
        public BookShelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookShelfViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookshelf_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BookShelfViewHolder holder, int position) {
            BookShelfBean book = books.get(position);
            holder.bookNameView.setText(book.bookName);
            holder.authorView.setText(book.info.author);
            // In search results the intro line shows the chapter title.
            holder.introView.setText(book.chapterTitle);
            Glide.with(holder.itemView).load(book.info.coverUrl).into(holder.iconView);
            // Set on every bind, as a recycled holder may now show another book.
            holder.itemView.setOnClickListener(v -> {
                // Saved first, as the detail screen is opened with the book's name only.
                SourceRegistry.saveBook(book);
                ShelfHelper.openBookDetail(book.bookName);
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
