// Stand-in for the Audience Network ad SDK, which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad; a load always succeeds, and showing it tells the listener it was displayed.
 */
public class InterstitialAd implements Ad {

    public InterstitialAdListener listener;

    public boolean loaded;

    /**
     * Wall-clock milliseconds of the last show; 0 until shown.
     */
    public long shownTime;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Answers on the main looper: the ad counts as loaded, then onAdLoaded.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: records the time and reports onInterstitialDisplayed.
     */
    public boolean show() {
        // Unlike the SDK, which opens its full-screen activity, nothing is displayed here and
        // onInterstitialDismissed is never called.
        if (!loaded) {
            return false;
        }
        loaded = false;
        shownTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /**
     * Both the builder and the built configuration of one load.
     */
    public static class InterstitialLoadAdConfig {

        public InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
