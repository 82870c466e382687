/*
 * Endless-scroll hook for the home list that fetches further pages of recommended books into the
 * fragment's adapter. RecommendSubscriber appends the results and clears the busy flag.
 */
package app.book.home;

import app.book.api.BookApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoadMoreScrollListener extends EndlessScrollListener {
    public final HomeFragment homeFragment;

    public LoadMoreScrollListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    // Requests the next page of recommended books unless a request is already running.
    @Override
    public void onLoadMore(int firstVisibleItem, int visibleItemCount) {
        // Nothing loads while the first visible item is within the first four rows. page is raised
        // before the request, so adapter.page names the page being fetched; for example, after
        // loadRecommend it goes from 1 to 2.
        if (firstVisibleItem > 3) {
            HomeAdapter adapter = homeFragment.adapter;
            if (!adapter.loadingMore) {
                adapter.loadingMore = true;
                adapter.page++;
                BookApi.getRecommendBooks("yuepiao", adapter.page, homeFragment.gender)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new RecommendSubscriber(adapter));
            }
        }
    }
}
