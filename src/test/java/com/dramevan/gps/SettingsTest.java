/*
 * Checks that settings reach the app. Edits on the settings screen must become what AppPrefs
 * returns, and the theme and language preferences must set the night mode and locale of launched
 * activities. A boot broadcast must start FakeGPSService only when startOnBoot is on. The test
 * reuses MainActivityTest's launch, click and idle helpers, so the same looper draining applies.
 */
package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.dramevan.gps.activities.MainActivity;
import com.dramevan.gps.activities.SettingsActivity;
import com.dramevan.gps.service.FakeGPSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
     * UI_MODE_NIGHT_UNDEFINED.
     */
    private static int nightMode(Activity activity) {
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void aChangedPreferenceIsWhatAppPrefsReadsAndAThemeChangeShowsAtOnce() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.settings);
        // Robolectric records the intent instead of starting the activity, so the test builds
        // SettingsActivity from that same intent.
        Intent settings = shadowOf(main).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        SettingsActivity activity = controller.get();
        MainActivityTest.idle();
        // The preference fragment fills the activity's content view, which is why it is found
        // under android.R.id.content.
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        ((EditTextPreference) fragment.findPreference("updateInterval")).setText("5000");
        // setText persists the value, and AppPrefs must read back the same string.
        assertEquals("5000", AppPrefs.getUpdateInterval(app));

        ((ListPreference) fragment.findPreference("theme")).setValue("dark");
        // Idling first lets any work posted by the theme change run; the night bits are then read
        // from the controller's activity.
        MainActivityTest.idle();
        assertEquals("dark", AppPrefs.getTheme(app));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(controller.get()));
    }

    @Test
    public void theThemeSetsTheActivityNightModeOnLaunch() {
        // Each launch reads the theme anew, so switching it between launches must flip the night
        // bits.
        AppPrefs.putStringOrRemove(app, "theme", "dark");
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(MainActivityTest.launch()));

        AppPrefs.putStringOrRemove(app, "theme", "light");
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode(MainActivityTest.launch()));
    }

    @Test
    public void theLanguageSetsTheActivityLocaleAndEmptyLeavesTheDefault() {
        Locale before = Locale.getDefault();
        try {
            Locale appLocale = app.getResources().getConfiguration().getLocales().get(0);
            // Writes an empty string directly, so the language key is present but empty; the
            // activity must then keep the application's locale.
            AppPrefs.getPrefs(app).edit().putString("language", "").apply();
            MainActivity activity = MainActivityTest.launch();
            assertEquals(appLocale, activity.getResources().getConfiguration().getLocales().get(0));

            AppPrefs.putStringOrRemove(app, "language", "fr");
            activity = MainActivityTest.launch();
            assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Restores the JVM default locale, which a locale change during launch could have
            // altered, so later tests do not run with French as the default.
            Locale.setDefault(before);
        }
    }

    @Test
    public void bootStartsTheServiceOnlyWithStartOnBoot() {
        // Without startOnBoot, the boot receiver must request no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        MainActivityTest.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        AppPrefs.putBoolean(app, "startOnBoot", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        MainActivityTest.idle();
        // With startOnBoot, it requests FakeGPSService with the START action, the same intent that
        // the Start button sends.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FakeGPSService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.dramevan.gps.START", started.getAction());
    }
}
