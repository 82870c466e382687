/*
 * Callbacks loaders use: onLoaded for interstitial loads, and onReady carrying a loaded native ad.
 */
package app.ads.cache;

import com.facebook.ads.NativeAd;

public interface AdLoadCallback {
    void onLoaded();

    void onReady(NativeAd nativeAd);
}
