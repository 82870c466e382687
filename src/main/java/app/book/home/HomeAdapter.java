/*
 * Builds the home screen's RecyclerView list: a carousel header of featured books, a recommend
 * title row, recommended book cards, a native ad slot every tenth position and a loading footer.
 * Featured books land in cacheBooks and recommended books in recommendBooks, either pushed in by
 * HomeFragment or fetched by loadBooks and loadRecommend, each followed by notifyDataSetChanged.
 * getItemCount and getItemViewType share one layout formula, and onBindViewHolder inverts it to
 * find the book for a card. The page and loadingMore fields are shared with LoadMoreScrollListener
 * and RecommendSubscriber for paging.
 */
package app.book.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.book.api.BookApi;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.reader.core.home.holder.LoadingFootViewHolder;
import app.book.reader.core.home.model.BookSummary;
import com.app.tim.book.R;
import com.app.tim.book.view.cycleimage.CycleViewPager;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    public Context context;
    public BookListCallback callback;
    /**
     * Featured items for the carousel. While null the carousel is left untouched; an empty list
     * hides it.
     */
    public List<BookSummary> cacheBooks;
    /**
     * Book card data. Null counts as zero cards, and RecommendSubscriber appends later pages to
     * this same list in place.
     */
    public List<BookShelfBean> recommendBooks;
    /**
     * headerCount and recommendSize are each 1, for the carousel and title rows; the layout
     * formulas subtract them to find card indexes.
     */
    public int headerCount;
    public int recommendSize;
    /**
     * Overwritten on every bind with the last computed card index.
     */
    public int positionInSection;
    /**
     * True while a next-page request runs; LoadMoreScrollListener sets it and RecommendSubscriber
     * clears it.
     */
    public boolean loadingMore;

    /**
     * Recommended page last requested. loadRecommend resets it to 1, each load-more request raises
     * it first, and it is lowered again if that request fails.
     */
    public int page;

    public HomeAdapter(Context context, BookListCallback cb, List<BookSummary> books) {
        super();
        this.headerCount = 1;
        this.recommendSize = 1;
        this.page = 1;
        this.context = context;
        this.callback = cb;
        // cacheBooks stays null until featured books arrive, so binding the header before then
        // changes nothing.
        this.cacheBooks = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // View types match getItemViewType: 0 is the carousel header, 2 the recommend title, 4 the
        // loading footer, 3 a native ad, and any other value a book card.
        if (viewType == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.main_fragment_layout_header, viewGroup, false);
            return new CycleViewHolder(view);
        } else
        if (viewType == 2) {
            view = LayoutInflater.from(this.context).inflate(R.layout.main_fragment_recycle_item_recommend, viewGroup, false);
            return new TitleViewHolder(view);
        } else
        if (viewType == 4) {
            view = LayoutInflater.from(this.context).inflate(R.layout.recyclerview_loading_foot, viewGroup, false);
            return new LoadingFootViewHolder(view);
        } else
        if (viewType == 3) {
            // native ad
            View adView = LayoutInflater.from(this.context).inflate(R.layout.recyclerview_native_ad, viewGroup, false);
            return new NativeAdViewHolder(adView);
        }
        view = LayoutInflater.from(this.context).inflate(R.layout.mian_fragment_recycle_item, viewGroup, false);
        return new BookCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Maps a list position to a card index by removing the carousel row, the title row and one
        // ad slot per ten positions. For example, position 11 gives 11 - 1 - 1 - 1 = 8, the ninth
        // book, and position 21 gives 17.
        int bookIndex = position - this.headerCount - this.recommendSize - position / 10;
        this.positionInSection = bookIndex;
        if (viewHolder instanceof CycleViewHolder) {
            View view = viewHolder.itemView;

            // The header's sort, rank and complete buttons get the shared listeners again on every
            // bind.
            view.findViewById(R.id.book_sort).setOnClickListener(AscSortClickListener.INSTANCE);
            view.findViewById(R.id.book_rank).setOnClickListener(RankClickListener.INSTANCE);
            view.findViewById(R.id.book_complete).setOnClickListener(DescSortClickListener.INSTANCE);

            CycleViewHolder cycleViewHolder = (CycleViewHolder) viewHolder;

            List<BookSummary> carouselItems = this.cacheBooks;
            CycleViewPager cycleViewPager = cycleViewHolder.cycleViewPager;
            // A null list leaves the pager as it was, while an empty list falls through to the
            // hide step.
            if (cycleViewPager != null && carouselItems != null) {
                if (carouselItems.size() != 0) {
                    // Fill the carousel with one image page per cached item.
                    cycleViewPager.views.clear();
                    // Views are cleared before the loop so a rebind does not stack duplicate
                    // pages.
                    cycleViewPager.items = carouselItems;
                    for (int index = 0; index < cycleViewPager.items.size(); index++) {
                        List<View> views = cycleViewPager.views;
                        Context pagerContext = cycleViewPager.context;
                        String imageUrl = cycleViewPager.items.get(index).imageUrl;
                        RelativeLayout layout = new RelativeLayout(pagerContext);
                        View itemLayout = LayoutInflater.from(pagerContext).inflate(R.layout.main_layout_carousel_item, null, false);
                        ImageView imageView = itemLayout.findViewById(R.id.carouselImageView);
                        Glide.with(pagerContext).load(imageUrl).into(imageView);
                        layout.addView(itemLayout);
                        views.add(layout);
                    }
                    // Once pages exist, the loop adapter is installed, the pager starts from page
                    // 0, auto scroll is posted after intervalMillis, and the method returns before
                    // the hide step.
                    if (cycleViewPager.views.size() != 0) {
                        cycleViewPager.pageClickListener = EmptyCycleListener.INSTANCE;
                        cycleViewPager.adapter = cycleViewPager.new LoopPagerAdapter();
                        cycleViewPager.viewPager.setOffscreenPageLimit(3);
                        cycleViewPager.viewPager.setOnPageChangeListener(cycleViewPager);
                        cycleViewPager.viewPager.setAdapter(cycleViewPager.adapter);
                        cycleViewPager.viewPager.setCurrentItem(0);
                        cycleViewPager.handler.postDelayed(cycleViewPager.autoScrollTask, cycleViewPager.intervalMillis);
                        return;
                    }
                }
                // Reached only when cacheBooks is empty or no pages were built.
                cycleViewPager.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TitleViewHolder) {
            // nothing to bind for the section header
        } else if (viewHolder instanceof BookCardViewHolder) {

            BookCardViewHolder holder = (BookCardViewHolder) viewHolder;
            List<BookShelfBean> books = this.recommendBooks;
            // A card whose index is past the current list size is left unbound.
            if (books.size() > bookIndex) {
                BookShelfBean bookShelfBean = books.get(bookIndex);
                BookInfoBean bookInfoBean = bookShelfBean.info;
                // Cover corners are rounded with radius 10, and the type line shows the author,
                // then a space, then the kind.
                Glide.with(context).load(bookInfoBean.coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.coverImage);
                holder.nameText.setText(books.get(bookIndex).bookName);
                holder.typeText.setText(String.format("%s %s", bookInfoBean.author, bookInfoBean.kind));
                holder.contentText.setText(bookInfoBean.introduce);
                // A new click listener holding this holder and book is created on each bind.
                holder.headContainer.setOnClickListener(new OpenTestClickListener(holder, bookShelfBean));
            }

        } else if (viewHolder instanceof LoadingFootViewHolder) {

            ((LoadingFootViewHolder) viewHolder).setColor(this.context.getResources().getColor(R.color.load_blue));

        } else if (viewHolder instanceof NativeAdViewHolder) {

            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            // The list position is passed so the holder can keep its ad when it is rebound at the
            // same place.
            adHolder.bindAd(position);

        }
    }

    @Override
    public int getItemCount() {
        List<BookShelfBean> bookShelfBeans = this.recommendBooks;
        int booksLen = bookShelfBeans == null ? 0 : bookShelfBeans.size();
        int rows = this.headerCount + this.recommendSize + booksLen;
        return rows + rows / 10 + 1;
    }

    /**
     * Collects every emitted featured book. Only on completion with at least one item does it
     * replace cacheBooks, refresh the list and save the books as JSON under "main_cache" in the
     * "ACache" preferences with a synchronous commit. Errors and empty results keep the current
     * carousel, and write failures are ignored.
     */
    public void loadBooks(int gender) {

        List<BookSummary> books = new ArrayList<>();

        BookApi.getFeaturedBooks(gender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object t) {
                BookSummary book = (BookSummary) t;
                books.add(book);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (books.size() > 0) {
                    cacheBooks = books;
                    notifyDataSetChanged();
                    String booksData = JSON.toJSONString(books);
                    SharedPreferences sharedPreferences = HomeAdapter.this.context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
                    try {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("main_cache", booksData);
                        editor.commit();
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /**
     * Fetches page 1 of recommended books for the gender. On completion it replaces recommendBooks
     * even when the new list is empty; an error leaves the old list in place. loadingMore is not
     * touched here.
     */
    public void loadRecommend(final int gender) {
        final List<BookShelfBean> books = new ArrayList<>();
        // A new list starts again from its first page.
        page = 1;
        BookApi.getRecommendBooks("yuepiao", page, gender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object t) {
                BookShelfBean book = (BookShelfBean) t;
                books.add(book);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                recommendBooks = books;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        List<BookShelfBean> bookShelfBeans = this.recommendBooks;
        int elementCount = bookShelfBeans == null ? 0 : bookShelfBeans.size();
        // The checks run in this order, so the header and title rows are decided before the footer
        // and ad tests.
        if (headerCount != 0 && position < headerCount) {
            return 0; // header
        }
        // The title row is fixed at position 1, right after the single header row.
        if (recommendSize != 0 && position == 1) {
            return 2; // recommend section header
        }
        int adCount = position / 10;
        // The footer sits just after the last card once the ad slots before it are counted; for
        // example, 18 books give 1 + 1 + 18 + 2 = 22.
        if (position == headerCount + recommendSize + elementCount + adCount) {
            return 4; // loading footer
        }
        // Every tenth position from 10 on is an ad slot.
        if (adCount > 0 && position % 10 == 0) {
            return 3; // native ad
        }
        return 1; // book card
    }
}
