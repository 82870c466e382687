/*
 * Refill step run on the ad thread: requests one native ad when fewer than five are queued, then
 * reschedules itself through scheduleFill.
 */
package app.ads.cache;

public final class CacheFillTask implements Runnable {

    public final AdCache cache;

    public CacheFillTask(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (cache.nativeAds.size() < 5) {
            new NativeAdLoader().load(cache.deliverCallback);
        }
        cache.scheduleFill();
    }
}
