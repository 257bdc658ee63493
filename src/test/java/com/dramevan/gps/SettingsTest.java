package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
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

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private int applicationNightMode() {
        return shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).getApplicationNightMode();
    }

    @Test
    public void aChangedPreferenceIsWhatAppPrefsReadsAndAThemeChangeShowsAtOnce() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        MainActivityTest.idle();
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        ((EditTextPreference) fragment.findPreference("updateInterval")).setText("5000");
        assertEquals("5000", AppPrefs.getUpdateInterval(app));

        ((ListPreference) fragment.findPreference("theme")).setValue("dark");
        MainActivityTest.idle();
        assertEquals("dark", AppPrefs.getTheme(app));
        assertEquals(UiModeManager.MODE_NIGHT_YES, applicationNightMode());
    }

    @Test
    public void theThemeSetsTheApplicationNightModeOnLaunch() {
        AppPrefs.putStringOrRemove(app, "theme", "dark");
        MainActivityTest.launch();
        assertEquals(UiModeManager.MODE_NIGHT_YES, applicationNightMode());

        AppPrefs.putStringOrRemove(app, "theme", "light");
        MainActivityTest.launch();
        assertEquals(UiModeManager.MODE_NIGHT_NO, applicationNightMode());
    }

    @Test
    public void theLanguageSetsTheActivityLocaleAndEmptyLeavesTheDefault() {
        Locale before = Locale.getDefault();
        try {
            Locale appLocale = app.getResources().getConfiguration().getLocales().get(0);
            AppPrefs.getPrefs(app).edit().putString("language", "").apply();
            MainActivity activity = MainActivityTest.launch();
            assertEquals(appLocale, activity.getResources().getConfiguration().getLocales().get(0));

            AppPrefs.putStringOrRemove(app, "language", "fr");
            activity = MainActivityTest.launch();
            assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void bootStartsTheServiceOnlyWithStartOnBoot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        MainActivityTest.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        AppPrefs.putBoolean(app, "startOnBoot", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        MainActivityTest.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FakeGPSService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.dramevan.gps.START", started.getAction());
    }
}
