/*
 * Exercises the app's ad handling under Robolectric. It covers native ads in the store list and in
 * standalone ad slots, the native ad queue's serving, capping and periodic refill, the
 * interstitial shown on return to the app, and the banner under the shelf tab. Tests that need the
 * app's startup work wait on the shared AdCache and BookRepository singletons; others build their
 * own AdCache. Time is advanced by idling the main looper, and time away from the app is faked by
 * moving the recorded pause time back.
 */
package com.app.tim.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.cache.*;
import app.book.home.CacheStore;
import app.book.home.HomeFragment;
import app.book.home.LoadMoreScrollListener;
import app.book.home.NativeAdViewHolder;
import app.book.loader.BookRepository;
import com.app.tim.book.view.MainApplication;
import com.app.tim.book.view.RootActivity;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screen qualifier gives a fixed 360 by 1000 dp display, on which the slot heights and list
 * positions checked below are laid out.
 */
@RunWith(StubSitesRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AdsTest {

    @Test
    public void storeAdSlotShowsAPreloadedNativeAd() throws Exception {
        // Both waits rely on the preload and store load that the app starts at launch; the store
        // needs its 20 rankings before the list has rows.
        Wait.until("five native ads preloaded", () -> AdCache.instance.nativeAds.size() == 5);
        Wait.until("store loaded at start", () -> BookRepository.instance.rankings.size() == 20);
        HomeFragment home = Robolectric.buildActivity(RootActivity.class).setup().get().mainFragment;
        // The load-more listener is private to the list, so it is read from RecyclerView's own
        // listener list; index 0 assumes it was the first one added.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        LoadMoreScrollListener more = (LoadMoreScrollListener) ((List<?>) listeners.get(home.recyclerView)).get(0);
        // Two more store pages are requested one after the other, each waited out, so the list
        // grows long enough to hold a row at position 10.
        more.onLoadMore(4, 2);
        Wait.until("page 2", () -> !home.adapter.loadingMore);
        more.onLoadMore(5, 2);
        Wait.until("page 3", () -> !home.adapter.loadingMore);
        RecyclerView list = home.recyclerView;
        // Scrolling past position 10 makes the list lay out that row, so its holder can be found.
        list.scrollToPosition(11);
        Wait.until("ad slot", () -> list.findViewHolderForAdapterPosition(10) != null);

        ViewGroup slot = (ViewGroup) list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText().toString());
        assertEquals(dp(300), slot.getHeight());
        // Binding the slot took one ad from the preloaded five.
        assertEquals(4, AdCache.instance.nativeAds.size());
    }

    @Test
    public void adSlotShrinksWithoutAdAndKeepsItsAdOnRebind() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout slot = (FrameLayout) LayoutInflater.from(app).inflate(R.layout.recyclerview_native_ad, new FrameLayout(app), false);
        NativeAdViewHolder holder = new NativeAdViewHolder(slot);
        // A fresh AdCache replaces the shared one, so this test does not depend on the app's
        // preload.
        AdCache.instance = new AdCache();
        AdCache.instance.nativeAds.add(ad());
        // While the cache is not ready, the slot binds no ad and collapses to zero height, even
        // with an ad queued.
        holder.bindAd(10);
        assertEquals(0, slot.getChildCount());
        assertEquals(0, slot.getLayoutParams().height);

        AdCache.instance.ready = true;
        holder.bindAd(20);
        View shown = slot.getChildAt(0);
        assertEquals(dp(300), slot.getLayoutParams().height);
        AdCache.instance.nativeAds.add(ad());
        // A second bind with the same value 20 keeps the view already shown instead of swapping in
        // the newly queued ad.
        holder.bindAd(20);
        assertSame(shown, slot.getChildAt(0));
        assertEquals(1, AdCache.instance.nativeAds.size());
    }

    @Test
    public void takeAdServesQueueFirstThenReusesARecentAdTwiceAndQueueKeepsFive() {
        AdCache cache = new AdCache();
        NativeAd first = ad();
        cache.nativeAds.add(first);
        // Not ready: the queued ad is withheld.
        assertNull(cache.takeAd());
        cache.ready = true;
        // Once ready, the queued ad is served and then handed out twice more as a recent ad; the
        // fourth call gets nothing.
        assertSame(first, cache.takeAd());
        assertSame(first, cache.takeAd());
        assertSame(first, cache.takeAd());
        assertNull(cache.takeAd());

        NativeAd[] loaded = new NativeAd[7];
        for (int i = 0; i < loaded.length; i++) {
            // Seven deliveries into a queue capped at five drop the two oldest, so loaded[2] ends
            // up at the head.
            cache.deliverCallback.onReady(loaded[i] = ad());
        }
        assertEquals(5, cache.nativeAds.size());
        assertSame(loaded[2], cache.nativeAds.peek());
    }

    @Test
    public void fillTaskTopsTheQueueUpToFiveEveryThirtySeconds() throws Exception {
        Wait.until("five native ads preloaded", () -> AdCache.instance.nativeAds.size() == 5);
        // The two takes leave room in the queue; each 30-second tick below adds one ad, giving 4
        // and then 5.
        AdCache.instance.takeAd();
        AdCache.instance.takeAd();
        idleFor(30);
        Wait.until("one more ad", () -> AdCache.instance.nativeAds.size() == 4);
        idleFor(30);
        Wait.until("another", () -> AdCache.instance.nativeAds.size() == 5);
        // With the queue full, a further tick plus idling must leave the head unchanged: no ad is
        // added or rotated in.
        NativeAd oldest = AdCache.instance.nativeAds.peek();
        idleFor(30);
        Wait.idle(300);
        assertSame(oldest, AdCache.instance.nativeAds.peek());
    }

    @Test
    public void interstitialShownOnReturnAfterMoreThanFifteenSecondsAway() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        SplashAdManager manager = SplashAdManager.getInstance();
        // Ten idle seconds let the first interstitial load.
        idleFor(10);
        Wait.until("interstitial loaded", manager::isAdReady);
        InterstitialAdLoader loader = manager.interstitialLoader;

        // Five seconds away is under the fifteen-second threshold, so the same loader stays and
        // its ad is not shown.
        awayFor(controller, 5000);
        assertSame(loader, manager.interstitialLoader);
        assertEquals(0, loader.interstitialAd.shownTime);
        // Sixteen seconds away shows the ad and replaces the loader with a new one.
        awayFor(controller, 16000);
        assertTrue(loader.interstitialAd.shownTime > 0);
        assertNotSame(loader, manager.interstitialLoader);

        // 170 more seconds after that show is still under three minutes, so a third return after
        // 16 seconds away must not show the next ad.
        idleFor(170);
        Wait.until("next interstitial loaded by the retry task", manager::isAdReady);
        InterstitialAdLoader next = manager.interstitialLoader;
        awayFor(controller, 16000);
        assertEquals("shown again within 3 min of the last one", 0, next.interstitialAd.shownTime);
    }

    @Test
    public void bannerUnderShelfTabUnlessVip() throws Exception {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        ViewGroup banner = activity.bannerContainer;
        // Tab 2 is the shelf tab. Leaving it removes the banner, and coming back adds exactly one
        // banner, not a second.
        activity.navTabLayout.getTabAt(2).select();
        assertTrue(banner.getChildAt(0) instanceof AdView);
        activity.navTabLayout.getTabAt(0).select();
        assertEquals(0, banner.getChildCount());
        activity.navTabLayout.getTabAt(2).select();
        assertEquals(1, banner.getChildCount());

        activity.navTabLayout.getTabAt(3).select();
        // VIP is set while another tab is selected, so the check happens when tab 2 is selected
        // again.
        CacheStore.getInstance().putInt("vip", 1);
        activity.navTabLayout.getTabAt(2).select();
        assertEquals(0, banner.getChildCount());
    }

    /** Leaves the app and comes back, as if it had been away for the given time. */
    static void awayFor(ActivityController<RootActivity> controller, long millis) throws Exception {
        controller.pause();
        Object callbacks = MainApplication.instance.activityLifecycleCallbacks;
        Field pauseTime = callbacks.getClass().getField("lastPauseTime");
        pauseTime.setAccessible(true);
        // Moving the recorded pause time back by millis makes the resume see that much time away
        // without waiting for it.
        pauseTime.setLong(callbacks, pauseTime.getLong(callbacks) - millis);
        controller.resume();
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock and runs the tasks that fall due within the span, such
        // as the 30-second fill task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int dp(int dp) {
        // Converts dp to pixels with the display density, rounded to the nearest pixel; at density
        // 2.0, 300 dp gives 600.
        return (int) (dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    static NativeAd ad() {
        // Builds a native ad bound to the test Application, used here only as a distinct object
        // for identity and count checks.
        return new NativeAd(RuntimeEnvironment.getApplication(), "test");
    }
}
