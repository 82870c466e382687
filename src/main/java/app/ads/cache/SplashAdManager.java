package app.ads.cache;

import android.util.Log;

import com.facebook.ads.NativeAd;

/**
 * Keeps one interstitial loaded; the lifecycle and retry tasks reload it when none is ready.
 */
public class SplashAdManager {
    /**
     * Created eagerly; getInstance returns this field.
     */
    public static SplashAdManager instance = new SplashAdManager();

    public InterstitialAdLoader interstitialLoader;
    public AdLoadCallback callback;
    public Runnable lifecycleTask;
    public Runnable retryTask;

    public SplashAdManager() {
        interstitialLoader = new InterstitialAdLoader();
        callback = new AdLoadCallback() {
            @Override
            public void onLoaded() {
                Log.d("test_ad", "SplashAdManager onAdLoaded");
            }

            @Override
            public void onReady(NativeAd nativeAd) {
            }
        };
        lifecycleTask = new LifecycleLoadTask(this);
        retryTask = new RetryLoadTask(this);
    }

    public static SplashAdManager getInstance() {
        return instance;
    }

    public boolean isAdReady() {
        return interstitialLoader.isReady();
    }

    /**
     * Read from the current loader, which reset hands the time of the last ad shown on to.
     */
    public long getLastShownTime() {
        return interstitialLoader.lastShownTime;
    }

    // Shows the loaded interstitial, if any, and starts over with a fresh loader.
    public void reset() {
        InterstitialAdLoader interstitialAdLoader = interstitialLoader;
        if (interstitialAdLoader.isReady()) {
            interstitialAdLoader.interstitialAd.show();
        }
        // The new loader has no ad and no callback until a task calls load; the old one still
        // reloads itself on dismissal.
        interstitialLoader = new InterstitialAdLoader();
        interstitialLoader.lastShownTime = interstitialAdLoader.lastShownTime;
    }
}
