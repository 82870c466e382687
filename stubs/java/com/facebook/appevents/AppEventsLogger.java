// Stand-in for the Facebook app events SDK, which is not rebuilt here: only what the app calls.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the names of the events logged through it; nothing is sent.
 */
public class AppEventsLogger {

    public final List<String> loggedEvents = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Empty here; the SDK logs an app activation event.
     */
    public static void activateApp(Application application) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(eventName);
    }
}
