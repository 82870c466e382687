/*
 * Bottom navigation listener for RootActivity. Selecting a tab sets its filled icon and shows the
 * matching fragment, and unselecting a tab restores its _us icon. Tab 2 also manages a banner ad
 * in activity.bannerContainer: one is built on select unless the cached "vip" value is 1, and it
 * is destroyed and removed on unselect. Reselecting tab 0 scrolls the home list back to the top.
 */
package app.book.home;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;
import com.app.tim.book.view.RootActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final RootActivity activity;

    public MainTabSelectedListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Gives the tab at position tab.getPosition() its _us icon. For tab 2, the banner is also removed.
        int pos = tab.getPosition();
        int iconId;
        if (pos == 1) {
            iconId = R.drawable.ic_book_sort_32_us;
        } else if (pos == 2) {
            // Every child is cast to AdView. This holds because the select branch only ever adds
            // AdView instances to this container.
            for (int i = 0; i < activity.bannerContainer.getChildCount(); i++) {
                ((AdView) activity.bannerContainer.getChildAt(i)).destroy();
            }
            activity.bannerContainer.removeAllViews();
            iconId = R.drawable.ic_bookshelf_32_us;
        } else if (pos == 3) {
            iconId = R.drawable.ic_settings_32_us;
        } else {
            iconId = R.drawable.ic_main_32_us;
        }
        // Positions other than 1, 2 and 3 fall back to the main icon.
        tab.setIcon(iconId);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        int iconId;
        if (pos == 2) {
            iconId = R.drawable.ic_bookshelf_32;
            tab.setIcon(iconId);
            // Tab 2 shows bookshelfFragment, while tab 1 shows bookSortFragment.
            activity.showFragment(activity.bookshelfFragment);

            int vip = CacheStore.getInstance().getInt("vip");
            // Any earlier banner is removed first, so each selection leaves at most one.
            activity.bannerContainer.removeAllViews();
            // When "vip" equals 1 the container stays empty.
            if (vip != 1) {
                AdView adView = new AdView(MainApplication.instance, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
                activity.bannerContainer.addView(adView);
                // The listener only logs loads and errors; a failed load leaves the empty banner
                // view in place.
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {}

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("test_ad", "banner: onAdLoaded");
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.d("test_ad", "banner: onError " + error.getErrorMessage());
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                }).build());
            }
        } else {
            if (pos == 1) {

                iconId = R.drawable.ic_book_sort_32;
                tab.setIcon(iconId);
                activity.showFragment(activity.bookSortFragment);

            } else if (pos == 3) {

                iconId = R.drawable.ic_settings_32;
                tab.setIcon(iconId);
                activity.showFragment(activity.settingsFragment);

                // An app event is logged on every selection of the settings tab.
                activity.appEventsLogger.logEvent("a003", null);

            } else { // default

                iconId = R.drawable.ic_main_32;
                tab.setIcon(iconId);
                activity.showFragment(activity.mainFragment);

            }
        }

        // Runs after every selection, whatever the tab.
        activity.removeImageMargins(activity.navTabLayout);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Only the first tab reacts. recyclerView is null before the home fragment has built its
        // view, and the null check covers that.
        if (tab.getPosition() != 0) return;
        RecyclerView recyclerView = activity.mainFragment.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

}
