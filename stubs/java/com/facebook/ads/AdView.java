// Stand-in for the Audience Network ad SDK, which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A banner: a plain view saying "Ad", as tall as its size. A load always succeeds.
 */
public class AdView extends TextView implements Ad {

    public boolean destroyed;

    /**
     * placementId is ignored here; the SDK requests its ad for that id.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setMinHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Answers on the main looper with onAdLoaded.
     */
    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /**
     * Releases the banner: a load still pending no longer answers.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Both the builder and the built configuration of one load.
     */
    public static class AdViewLoadConfig {

        public AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
