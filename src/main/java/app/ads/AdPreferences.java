/*
 * Lazily created single holder of the app's default SharedPreferences, used to store and read ad
 * settings. Setters write through an editor with apply, so each write is queued to disk
 * asynchronously while later reads see it at once.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

public class AdPreferences {

    public SharedPreferences prefs;

    public static AdPreferences instance;

    public AdPreferences(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AdPreferences getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        // The first caller's context fixes which preferences every later caller shares.
        return instance = new AdPreferences(context);
    }

    public void setBoolean(String tag, boolean s) {
        prefs.edit().putBoolean(tag, s).apply();
    }

    public void setString(String tag, String s) {
        // A null value is silently ignored
        try {
        Objects.requireNonNull(s);
        prefs.edit().putString(tag, s).apply();
        } catch (Exception ignored) {

        }

    }

}
