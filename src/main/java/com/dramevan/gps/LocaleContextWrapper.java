/*
 * Builds a context whose resources use a given language. wrap sets the JVM default locale, writes
 * the locale into the configuration through the setter that fits the API level, and either derives
 * a new configuration context or, on older APIs, updates the existing resources in place. The
 * result is always a new LocaleContextWrapper, even when an empty language leaves everything
 * unchanged.
 */
package com.dramevan.gps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        // An empty string skips all locale changes; a null language throws here instead.
        if (!language.equals("")) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setLocale(config, locale);
            } else {
                setLocaleLegacy(config, locale);
            }

            // From API 17 the layout direction follows the locale, for example right-to-left for
            // such languages. createConfigurationContext returns a new context and leaves the
            // passed one as it is. Before API 17, updateConfiguration changes the passed context's
            // resources directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLayoutDirection(locale);
                context = context.createConfigurationContext(config);
            } else {
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        }
        return new LocaleContextWrapper(context);
    }

    public static void setLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }


    @TargetApi(Build.VERSION_CODES.N)
    public static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

}
