/*
 * Loads one native ad and passes it to the callback given to load. A loader creates its ad object
 * on first load and registers itself as listener. On success it casts the reported ad to NativeAd
 * and calls onReady; on failure it only logs the error message. AdPreloader and CacheFillTask
 * create a new loader for each request.
 */
package app.ads.cache;

import android.util.Log;

import com.app.tim.book.view.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import app.text.StringHelper;

public class NativeAdLoader implements NativeAdListener {
    public NativeAd nativeAd;
    public AdLoadCallback callback;

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public void load(AdLoadCallback callback) {
        if (nativeAd == null) {
            nativeAd = new NativeAd(MainApplication.instance, "YOUR_NATIVE_PLACEMENT_ID");
        }
        this.callback = callback;
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("test_ad", "native: onAdLoaded");
        // The cast holds because this listener is only attached to a NativeAd.
        callback.onReady((NativeAd) ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The callback is not told about the failure, so a caller waiting on it gets no result.
        Log.d("test_ad", StringHelper.newBuilder("native: adError").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
