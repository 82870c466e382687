/*
 * Wraps one interstitial ad object. load creates it on first use and starts a load with this
 * object as listener, and a successful load calls the stored callback's onLoaded. Once the ad is
 * closed it loads again with the same callback. isReady reports whether an ad is loaded, and load
 * errors are ignored.
 */
package app.ads.cache;

import com.app.tim.book.view.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdLoader implements InterstitialAdListener {
    /**
     * Wall-clock milliseconds of the last display; zero until an ad is shown.
     */
    public long lastShownTime;
    public AdLoadCallback callback;
    public InterstitialAd interstitialAd;

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        lastShownTime = System.currentTimeMillis();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    public void load(AdLoadCallback callback) {
        if (interstitialAd == null) {
            // Created once and reused for every later load by this loader.
            interstitialAd = new InterstitialAd(MainApplication.instance, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        }
        // Replaced on each load; onAdLoaded and the reload after dismissal use the latest value.
        this.callback = callback;
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    // Preload the next interstitial once the current one is closed.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        load(callback);
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // callback is always set here, since this listener is only attached inside load.
        callback.onLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }
}
