/*
 * Keeps a shared pool of loaded native ads and hands them out, either to callers waiting in a
 * queue or on demand through takeAd. Loaders report finished ads through loadCallback or
 * deliverCallback. Each callback first offers the ad to the oldest waiting callback through
 * deliver, and stores it only if no caller is waiting. takeAd returns nothing until ready is set.
 * After that it prefers a fresh queued ad and otherwise reuses a random recently taken one.
 * scheduleFill posts fillTask on the ad thread every 30 seconds to top the pool up.
 */
package app.ads.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import app.ads.worker.ThreadHelper;

public class AdCache {
    /**
     * Created eagerly; AdPreloader works on this shared instance.
     */
    public static AdCache instance = new AdCache();

    /**
     * Fresh ads not yet taken, in arrival order.
     */
    public Queue<NativeAd> nativeAds;
    /**
     * While false, takeAd returns null even if ads are queued; AdPreloader.start sets it.
     */
    public boolean ready;
    /**
     * Callers waiting for an ad, served one per ad in arrival order by deliver.
     */
    public Queue<AdLoadCallback> callbacks;
    /**
     * Ads already returned by takeAd, kept so they can be handed out again while no fresh ad is
     * queued.
     */
    public List<CachedAd> recentAds;
    public AdLoadCallback loadCallback;
    public AdLoadCallback deliverCallback;
    public Runnable fillTask;

    public AdCache() {
        nativeAds = new LinkedList<>();
        callbacks = new LinkedList<>();
        recentAds = new ArrayList<>();

        loadCallback = new AdLoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onReady(NativeAd nativeAd) {
                boolean delivered = deliver(AdCache.this, nativeAd);
                if (delivered) {
                    return;
                }
                // Unlike deliverCallback, no size cap is applied before storing.
                nativeAds.offer(nativeAd);
            }
        };
        deliverCallback = new AdLoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onReady(NativeAd nativeAd) {
                boolean delivered = deliver(AdCache.this, nativeAd);
                if (delivered) {
                    return;
                }
                // Drops the oldest ad so the queue holds at most five after the offer, e.g. size 5
                // becomes 4 and then 5 again.
                if (nativeAds.size() >= 5) {
                    nativeAds.poll();
                }
                nativeAds.offer(nativeAd);
            }
        };
        fillTask = new CacheFillTask(this);
    }

    /**
     * A true result means the ad has gone to a waiting caller and must not also be stored.
     */
    public static boolean deliver(AdCache cache, NativeAd nativeAd) {
        AdLoadCallback callback = cache.callbacks.poll();
        if (callback != null) {
            callback.onReady(nativeAd);
            return true;
        }
        return false;
    }

    public NativeAd takeAd() {
        if (!ready) {
            return null;
        }
        NativeAd result = nativeAds.poll();
        if (result != null) {
            // Keeps only the last five entries before adding, so the list settles at up to six,
            // e.g. 6 entries trimmed to 5, then 6 after the add.
            if (recentAds.size() >= 5) {
                recentAds = new ArrayList<>(recentAds.subList(recentAds.size() - 5, recentAds.size()));
            }
            recentAds.add(new CachedAd(result));
        } else if (recentAds.size() > 0) {
            // Reuse a recently shown ad, dropping it after its second reuse.
            int index = new Random().nextInt(recentAds.size());
            CachedAd cachedAd = recentAds.get(index);
            cachedAd.useCount++;
            boolean keep = cachedAd.useCount < 2;
            result = cachedAd.ad;
            // The ad is still returned on the reuse that removes it.
            if (!keep) {
                Log.d("test_ad", "clear cache native");
                recentAds.remove(cachedAd);
            }
        }
        // Null when not ready, or when both the queue and recentAds are empty.
        return result;
    }

    // Runs the fill task on the ad thread, recreating the thread if it is gone.
    public final void scheduleFill() {
        // If adHandler is null, the check short-circuits and adThread is never read.
        if (ThreadHelper.adHandler == null || !ThreadHelper.adThread.isAlive()
                || ThreadHelper.adThread.isInterrupted()) {
            ThreadHelper.adThread = new HandlerThread("ad_thread");
            ThreadHelper.adThread.start();
            ThreadHelper.adHandler = new Handler(ThreadHelper.adThread.getLooper());
        }
        // Each run of fillTask calls scheduleFill again, so the 30000 ms delay repeats
        // indefinitely.
        ThreadHelper.adHandler.postDelayed(fillTask, 30000L);
    }

    /**
     * Pairs a taken ad with its reuse count, which starts at zero.
     */
    public static class CachedAd {
        public NativeAd ad;
        public int useCount;

        public CachedAd(NativeAd ad) {
            this.ad = ad;
        }
    }
}
