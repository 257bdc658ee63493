/*
 * Maps the stored theme string to the activity's local night mode and then applies the
 * no-action-bar theme. "light" turns night mode off, "dark" turns it on, and "auto" follows the
 * time of day. Any other string leaves night mode as it was. setTheme affects only views created
 * afterwards, so this must run before the activity inflates its layout.
 */
package com.dramevan.gps.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;

public class ThemeHelper {
    public static void applyTheme(AppCompatActivity activity) {
        switch (AppPrefs.getTheme(activity)) {
            case "light":
                // night mode off
                activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "dark":
                // night mode on
                activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "auto":
                // night mode by time of day
                activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                break;
        }
        // Runs for every stored value, including unrecognized ones.
        activity.setTheme(R.style.AppTheme_NoActionBar);
    }
}
