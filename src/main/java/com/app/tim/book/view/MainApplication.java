/*
 * Application subclass that keeps a static reference to itself, so other code can reach the
 * application and its resources without a context. On start it reads the cached gender and starts
 * the book and ranking loads for it, then starts ad preloading. It also holds a set of activity
 * lifecycle callbacks. Those callbacks record when any activity pauses, and on a later resume they
 * reset the splash ad manager after a long enough absence.
 */
package com.app.tim.book.view;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkActivity;

import app.ads.cache.AdPreloader;
import app.ads.cache.SplashAdManager;
import app.book.home.CacheStore;
import app.book.loader.BookRepository;

public class MainApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate; getAppResources and other classes read it, so it is null until
     * onCreate has run.
     */
    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        int gender = CacheStore.getInstance().getInt("gender");

        // The carousel loads before the rankings, both for the cached gender.
        BookRepository.getInstance().loadBooks(gender);
        BookRepository.getInstance().loadRankings( gender );
        AdPreloader.start();

    }


    /**
     * Works only after onCreate has set instance.
     */
    public static Resources getAppResources(){
        return instance.getResources();
    }

    /**
     * A single callback object serves every activity, so lastPauseTime is shared across all of
     * them.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // 0 means no pause has been seen yet, so the first resume never resets the ad.
        public long lastPauseTime;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                String activityClassName = activity.getClass().getName();
                // Resuming the Audience Network ad activity itself is ignored, so showing an ad
                // never triggers a reset.
                if (AudienceNetworkActivity.class.getName().equals(activityClassName)) {
                    return;
                }

                boolean ready = SplashAdManager.getInstance().isAdReady();
                if (ready && lastPauseTime != 0) {
                    long nowTime = System.currentTimeMillis();
                    long betweenTime = nowTime - lastPauseTime;

                    long backTime = nowTime - SplashAdManager.getInstance().getLastShownTime();

                    //back
                    if (betweenTime > 15 * 1000 && backTime > 180 * 1000) {
                        SplashAdManager.getInstance().reset();

                    }

                }
            } catch (Throwable ignored) {

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // This runs on every pause, including moves between the app's own activities.
            lastPauseTime = System.currentTimeMillis();
            Log.d("test_ad", "onActivityStopped lastStopTime:" + lastPauseTime);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
