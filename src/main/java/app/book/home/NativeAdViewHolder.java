/*
 * Row holder for native ad slots in the home list. Each bind at a new position takes one ad from
 * AdCache and renders it into the row at 300 dp high, or collapses the row to zero height when the
 * cache has none.
 */
package app.book.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.book.api.BookApi;
import app.ads.cache.AdCache;
import com.app.tim.book.view.MainApplication;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Defaults to 0. HomeAdapter places ad rows at 10, 20 and so on, so a fresh holder's first
     * bind never matches.
     */
    public int boundPosition;

    public NativeAdViewHolder(View view) {
        super(view);
    }

    public void bindAd(int position) {
        // boundPosition keeps the last bound position. Rebinding that position keeps its ad instead of
        // taking another from the cache.
        if (boundPosition != position) {

            ViewGroup adContainer = (ViewGroup) itemView;
            NativeAd ad = AdCache.instance.takeAd();
            ViewGroup.LayoutParams params  = adContainer.getLayoutParams();
            if (ad != null) {
                MainApplication mainApplication = MainApplication.instance;
                View adView = NativeAdView.render(mainApplication, ad);
                // Rendered ads get a fixed height of 300 dp, which replaces any earlier zero
                // height.
                params.height = BookApi.dpToPx(mainApplication, 300.0F);
                adContainer.removeAllViews();
                adContainer.setLayoutParams(params);
                adContainer.addView(adView);
            } else {
                // no ad available yet, hide the view
                adContainer.removeAllViews();
                // After removeAllViews the count is 0, so the row collapses and an empty slot
                // takes no space until it is bound at another position.
                if (adContainer.getChildCount() < 1) {
                    params.height = 0;
                    adContainer.setLayoutParams(params);
                }
            }
            boundPosition = position;
        }
    }
}
