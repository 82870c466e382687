/*
 * One-shot main-thread task that starts an interstitial load unless the manager's loader already
 * has one loaded.
 */
package app.ads.cache;

import android.util.Log;

public final class LifecycleLoadTask implements Runnable {

    public final SplashAdManager manager;

    public LifecycleLoadTask(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.interstitialLoader.isReady()) {
            Log.d("test_ad", "mLifecycleLoadAdTask preLoadAd");
            // Reads manager.interstitialLoader at run time, so after reset it loads through the
            // new loader.
            manager.interstitialLoader.load(manager.callback);
        }
    }
}
