package com.dramevan.gps.util;

import android.support.v7.app.e;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;

public class ThemeHelper {
    /**
     * Unknown theme values leave night mode as it was. setTheme takes effect only if called before
     * the activity's views are created.
     */
    public static void applyTheme(e activity) {
        switch (AppPrefs.getTheme(activity)) {
            case "light":
                // night mode off
                activity.i().d(1);
                break;
            case "dark":
                // night mode on
                activity.i().d(2);
                break;
            case "auto":
                // night mode by time of day
                activity.i().d(0);
                break;
        }
        activity.setTheme(R.style.AppTheme_NoActionBar);
    }
}
