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
        SplashAdManager splashAdManager = manager;
        if (!splashAdManager.interstitialLoader.isReady()) {
            Log.d("test_ad", "mLoopRetryLoadAdTask preLoadAd");
            splashAdManager.interstitialLoader.load(splashAdManager.callback);
        }
        ThreadHelper.getMainHandler().postDelayed(splashAdManager.retryTask, 180000);
    }
}
