package app.book.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.tim.book.view.MainApplication;

/**
 * The app's preferences "ACache": small int settings such as gender, vip and user_language, and
 * the cached carousel under main_cache.
 */
public class CacheStore {

    public static CacheStore instance;

    public SharedPreferences preferences;

    public CacheStore(Context context) {
        preferences = context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    /**
     * Built on the application context, so the store is not tied to any screen.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore(MainApplication.instance);
        }
        return instance;
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // commit() writes synchronously and blocks the caller until the value is saved.
        preferences.edit().putInt(key, value).commit();
    }
}
