/*
 * Starts ad preloading. It fires five native loads into the shared cache, marks the cache ready
 * and starts its refill loop. It then registers the application's activity lifecycle callbacks and
 * schedules the two interstitial load tasks on the main handler. start returns early once started
 * has been set.
 */
package app.ads.cache;

import com.app.tim.book.view.MainApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.worker.ThreadHelper;

public class AdPreloader {
    public static final AtomicBoolean started = new AtomicBoolean();

    public static void start() {
        if (started.get()) {
            return;
        }
        started.set(true);
        AdCache cache = AdCache.instance;
        for (int i = 0; i < 5; i++) {
            new NativeAdLoader().load(cache.loadCallback);
        }
        // Set right after the loads are requested, before any finish, so takeAd can still return
        // null until ads arrive.
        cache.ready = true;
        cache.scheduleFill();
        MainApplication application = MainApplication.instance;
        application.registerActivityLifecycleCallbacks(application.activityLifecycleCallbacks);
        SplashAdManager manager = SplashAdManager.getInstance();
        // Removing each task before posting replaces a pending copy instead of adding a second
        // one.
        ThreadHelper.getMainHandler().removeCallbacks(manager.lifecycleTask);
        ThreadHelper.getMainHandler().removeCallbacks(manager.retryTask);
        // The lifecycle task runs once after 10 s; the retry task starts after 180 s and then
        // reposts itself.
        ThreadHelper.getMainHandler().postDelayed(manager.lifecycleTask, 10000);
        ThreadHelper.getMainHandler().postDelayed(manager.retryTask, 180000);
    }
}
