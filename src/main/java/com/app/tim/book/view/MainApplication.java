package com.app.tim.book.view;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkActivity;

import app.book.reader.core.ads.AdSetup;
import app.book.reader.core.ads.ResumeAdManager;
import app.book.reader.core.common.AppCache;
import app.book.reader.core.data.StoreData;

/**
 * Holds the process-wide instance used where no Activity context is at hand.
 */
public class MainApplication extends MultiDexApplication {

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other start-up work so code reached from here can use instance and
        // getAppResources.
        instance = this;

        int gender = AppCache.getInstance().getInt("gender");

        // prepare runs before load, both with the cached gender.
        StoreData.getInstance().prepare(gender);
        StoreData.getInstance().load( gender );
        AdSetup.init();

    }


    public static Resources getAppResources(){
        return instance.getResources();
    }

    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Stays 0 until the first pause, so the very first resume never shows an ad.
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
                // The Audience Network ad screen itself is skipped, so closing an ad does not
                // trigger another.
                if (AudienceNetworkActivity.class.getName().equals(activityClassName)) {
                    return;
                }

                boolean ready = ResumeAdManager.getInstance().isAvailable();
                if (ready && lastPauseTime != 0) {
                    long nowTime = System.currentTimeMillis();
                    long betweenTime = nowTime - lastPauseTime;

                    long backTime = nowTime - ResumeAdManager.getInstance().getLastShowTime();

                    //back
                    if (betweenTime > 15 * 1000 && backTime > 180 * 1000) {
                        ResumeAdManager.getInstance().show();

                    }

                }
            } catch (Throwable ignored) {

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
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
