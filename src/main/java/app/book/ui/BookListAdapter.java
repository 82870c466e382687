/*
 * Shows one category's books from BookApi as a paged list, with an ad row after every ten books
 * and a loading footer at the end. The first page is fetched when the adapter is first attached,
 * loadNextPage appends later pages, and refreshBooks puts a newly fetched page ahead of the
 * current books. All three requests run on the io scheduler and deliver on the main thread. Each
 * adds its books and calls notifyDataSetChanged only on completion. pageIndex is shared by the
 * three requests and is stepped back after a failure.
 */
package app.book.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.holder.LoadingFootViewHolder;
import app.book.home.NativeAdViewHolder;
import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import app.book.api.BookApi;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the book rows. refreshBooks replaces it with a new list, so after a refresh
     * the list passed to the constructor is no longer the one shown.
     */
    public List<BookShelfBean> books;
    /**
     * When true, every request goes to BookApi.getHotBooks; when false, to
     * BookApi.getCategoryBooks.
     */
    public boolean isHotSource;
    /**
     * Its group and code are passed to each BookApi request.
     */
    public SortItem category;
    /**
     * Page 1 is requested first. loadNextPage and refreshBooks each advance this before
     * requesting, so the first extra page is 2. A failed request steps it back.
     */
    public int pageIndex = 1;
    /**
     * Set before the first request starts, so a second attach while that request runs does not
     * start another.
     */
    public boolean hasLoaded = false;
    /**
     * Set while a loadNextPage request runs so overlapping calls are ignored.
     */
    public boolean isLoadingMore;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The first-page request runs only once per adapter, however often it is attached.
        if(!hasLoaded) {
            hasLoaded = true;
            (isHotSource ?
                    BookApi.getHotBooks(category.group,
                            category.code, pageIndex) :
                    BookApi.getCategoryBooks(category.group,
                            category.code, pageIndex))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BookShelfBean>() {

                        // Books arrive one at a time through onNext, but the view is refreshed
                        // only here, once the whole page is in.
                        @Override
                        public void onComplete() {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(BookShelfBean book) {

                            books.add(book);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The next load or refresh asks for page 1 again.
                            pageIndex--;
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Keeps the given list as books, so fetched rows go into the caller's list until refreshBooks
     * swaps it out. Nothing is fetched until the adapter is attached.
     */
    public BookListAdapter(List<BookShelfBean> bookShelfBeans,
                           SortItem category, boolean isHotSource) {
        this.books = bookShelfBeans;
        this.category = category;
        this.isHotSource = isHotSource;
    }

    @Override
    public int getItemCount() {
        if(books == null && books.size() > 0) {
            return 0;
        }
        // one ad slot per ten books plus the loading footer
        return books.size() + books.size() / 10 + 1;
    }

    /**
     * Positions 10, 20, 30 and so on are ads (type 2). The position just past books plus ads is
     * the footer (type 3), and every other position is a book (type 0). With 25 books there are 2
     * ads at 10 and 20 and the footer is at 27, matching getItemCount's 25 + 2 + 1 = 28.
     */
    @Override
    public int getItemViewType(int position) {
        int length = books != null ? books.size() : 0;
        int adCount = length / 10;
        // The footer test comes first because the footer can fall on a multiple of ten. With 19
        // books it sits at 19 + 1 = 20 and would otherwise be taken for an ad.
        if(position == length + adCount) {
            return 3;   // 最后一个加载更多视图
        }
        else if(position / 10  > 0 &&
                (position % 10) == 0) {
            return 2;   // 广告视图
        }
        return 0;
    }

    /**
     * Types 3 and 2 get the footer and ad holders. Any other type, which getItemViewType only
     * gives as 0, gets a book row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 3) {
            View inflated = LayoutInflater.from(MainApplication.instance)
                    .inflate(R.layout.recyclerview_loading_foot, parent, false);
            return new LoadingFootViewHolder(inflated);
        }
        else if(viewType == 2) {
            View inflated = LayoutInflater.from(MainApplication.instance)
                    .inflate(R.layout.recyclerview_native_ad, parent, false);
            return new NativeAdViewHolder(inflated);
        }
        View view = LayoutInflater.from(MainApplication.instance)
                .inflate(R.layout.bookshelf_list_item, parent, false);
        return new BookShelfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 3) {
            LoadingFootViewHolder footHolder = (LoadingFootViewHolder) holder;
            footHolder.setColor(MainApplication
                    .getAppResources().getColor(R.color.yellow));
        }
        else
        if (holder.getItemViewType() == 2) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            // bindAd receives the adapter position, not a count of ads.
            adHolder.bindAd(position);
        }
        else {
            BookShelfViewHolder bookHolder = (BookShelfViewHolder) holder;
            // skip the ad slots placed before this position
            int index = position - (position / 10);
            // Position 11 maps to 11 - 1 = 10, the eleventh book, because position 10 holds the
            // first ad.
            bookHolder.bookNameView.setText(books.get(index).bookName);
            bookHolder.authorView.setText(books.get(index).info.author);
            bookHolder.introView.setText(books.get(index).info.introduce);
            // The listener gets the book's index in books, not the adapter position.
            bookHolder.itemView.setOnClickListener(new BookClickListener(this, index));
            // Covers are cached on disk as decoded resources and drawn with corners rounded to a
            // 10 pixel radius.
            Glide.with(MainApplication.instance)
                    .load(books.get(index).info.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(bookHolder.iconView);
        }
    }

    public void loadNextPage() {
        // Only one next-page request runs at a time. The flag is cleared in both onComplete and onError, so a
        // failed request still allows a later one.
        if(!isLoadingMore) {
            isLoadingMore = true;
            // The pre-increment gives the request and pageIndex the same new number, so after page
            // 1 the first call asks for page 2.
            int nextPage = ++pageIndex;
            (isHotSource ?
                    BookApi.getHotBooks(category.group,
                            category.code, nextPage) :
                    BookApi.getCategoryBooks(category.group,
                            category.code, nextPage))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BookShelfBean>() {

                        @Override
                        public void onComplete() {
                            notifyDataSetChanged();
                            isLoadingMore = false;
                        }

                        @Override
                        public void onNext(BookShelfBean book) {

                            books.add(book);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failed page is asked for again by the next load.
                            pageIndex--;
                            isLoadingMore = false;
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    public void refreshBooks() {
        int nextPage = ++pageIndex;
        // The new page collects here, so the shown list is left untouched until the request
        // completes.
        ArrayList<BookShelfBean> list = new ArrayList<>();
        (isHotSource ?
                BookApi.getHotBooks(category.group,
                        category.code, nextPage) :
                BookApi.getCategoryBooks(category.group,
                        category.code, nextPage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookShelfBean>() {

                    @Override
                    public void onComplete() {
                        // New books come first, then all existing ones, and books then points to
                        // this new list. With 20 books shown and 5 fetched, books becomes those 5
                        // followed by the 20.
                        list.addAll(books);
                        books = list;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(BookShelfBean book) {

                        list.add(book);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the collected list is dropped and pageIndex is stepped back,
                        // so the same page is asked for again.
                        e.printStackTrace();
                        pageIndex--;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
