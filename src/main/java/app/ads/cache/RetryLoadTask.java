/*
 * Repeating main-thread task that loads an interstitial when the manager's current loader has none
 * ready, then reposts manager.retryTask three minutes later.
 */
package app.ads.cache;

import android.util.Log;

import app.ads.worker.ThreadHelper;

public final class RetryLoadTask implements Runnable {

    public final SplashAdManager manager;

    public RetryLoadTask(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.interstitialLoader.isReady()) {
            Log.d("test_ad", "mLoopRetryLoadAdTask preLoadAd");
            manager.interstitialLoader.load(manager.callback);
        }
        // Reposts whether or not a load started, so the loop continues until the task is removed
        // from the main handler.
        ThreadHelper.getMainHandler().postDelayed(manager.retryTask, 180000);
    }
}
