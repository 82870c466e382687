package app.ads.cache;

import android.util.Log;

public final class LifecycleLoadTask implements Runnable {

    public final SplashAdManager manager;

    public LifecycleLoadTask(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SplashAdManager splashAdManager = manager;
        if (!splashAdManager.interstitialLoader.isReady()) {
            Log.d("test_ad", "mLifecycleLoadAdTask preLoadAd");
            splashAdManager.interstitialLoader.load(splashAdManager.callback);
        }
    }
}
