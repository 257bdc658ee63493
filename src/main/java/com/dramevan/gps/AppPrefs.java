/*
 * Wraps the app's default SharedPreferences with static writers and per-key readers, each of which
 * returns a fixed fallback when its key is absent. Every writer opens its own editor and calls
 * apply(), so the in-memory value changes at once and the disk write happens in the background.
 * Coordinates, accuracy, altitude, update interval and move distance are kept as strings, so
 * callers parse them. Reading a key with a getter of another type than the one it was written with
 * throws ClassCastException.
 */
package com.dramevan.gps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class AppPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void remove(Context context, String name) {
        getPrefs(context).edit().remove(name).apply();
    }

    /**
     * SharedPreferences has no double type, so the value is stored as its String.valueOf text. For
     * example, 37.4219999 becomes "37.4219999", which the string getters below return and callers
     * parse back.
     */
    public static void putDouble(Context context, String name, double value) {
        getPrefs(context).edit().putString(name, String.valueOf(value)).apply();
    }

    public static void putFloat(Context context, String name, float value) {
        getPrefs(context).edit().putFloat(name, value).apply();
    }

    public static void putInt(Context context, String name, int value) {
        getPrefs(context).edit().putInt(name, value).apply();
    }

    /**
     * A null or empty value deletes the key instead of storing "", so the matching getter then
     * returns its default again.
     */
    public static void putStringOrRemove(Context context, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            remove(context, name);
        } else {
            getPrefs(context).edit().putString(name, value).apply();
        }
    }

    public static void putBoolean(Context context, String name, boolean value) {
        getPrefs(context).edit().putBoolean(name, value).apply();
    }

    public static String getTheme(Context context) {
        return getPrefs(context).getString("theme", "light");
    }

    public static String getLanguage(Context context) {
        return getPrefs(context).getString("language", "en");
    }

    public static boolean isRated(Context context) {
        return getPrefs(context).getBoolean("isRated", false);
    }

    public static int getStartCount(Context context) {
        return getPrefs(context).getInt("startCount", 0);
    }

    /**
     * Returned as text; with nothing stored, the literal defaults below are what the map starts
     * from.
     */
    public static String getLatitude(Context context) {
        return getPrefs(context).getString("latitude", "37.4219999");
    }

    public static String getLongitude(Context context) {
        return getPrefs(context).getString("longitude", "-122.0840575");
    }

    /**
     * Zoom is a native float preference, unlike the coordinates, so write it with putFloat and not
     * putDouble.
     */
    public static float getMapZoom(Context context) {
        return getPrefs(context).getFloat("mapZoom", 15f);
    }

    public static int getMapType(Context context) {
        return getPrefs(context).getInt("mapType", 1);
    }

    public static boolean isSpoofWifi(Context context) {
        return getPrefs(context).getBoolean("spoofWifi", true);
    }

    /**
     * Accuracy, altitude, interval and distance are all strings, so a value written with putInt or
     * putFloat here would make these getters throw.
     */
    public static String getLocationAccuracy(Context context) {
        return getPrefs(context).getString("locationAccuracy", "1");
    }

    public static boolean isAutoAltitude(Context context) {
        return getPrefs(context).getBoolean("autoAltitude", true);
    }

    public static String getLocationAltitude(Context context) {
        return getPrefs(context).getString("locationAltitude", "65");
    }

    public static String getUpdateInterval(Context context) {
        return getPrefs(context).getString("updateInterval", "3000");
    }

    public static boolean isSimulateMoving(Context context) {
        return getPrefs(context).getBoolean("simulateMoving", false);
    }

    public static String getMoveDistance(Context context) {
        return getPrefs(context).getString("moveDistance", "10");
    }

    public static boolean isCloseOnStart(Context context) {
        return getPrefs(context).getBoolean("closeOnStart", false);
    }

    public static boolean isStartOnBoot(Context context) {
        return getPrefs(context).getBoolean("startOnBoot", false);
    }

    public static boolean isShowNotificationIcon(Context context) {
        return getPrefs(context).getBoolean("showNotificationIcon", true);
    }

}
