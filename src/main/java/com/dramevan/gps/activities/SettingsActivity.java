/*
 * Hosts one preference fragment built from R.xml.preferences over the shared preferences that
 * AppPrefs reads. While the fragment is resumed it listens for changes, and it recreates the
 * activity when the theme or language key changes, so the new value takes effect in the next
 * onCreate.
 */
package com.dramevan.gps.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.BaseActivity;
import com.dramevan.gps.R;

/**
 * The settings that AppPrefs reads, written to the same default shared preferences.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager, so adding another
        // one when the state is non-null would stack two fragments.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Listening only between onResume and onPause keeps change events away from a fragment
            // that is not showing, where getActivity can be null.
            AppPrefs.getPrefs(getActivity()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            AppPrefs.getPrefs(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Theme and language are applied when an activity is created.
            if (key.equals("theme") || key.equals("language")) {
                // The recreated activity passes a non-null state to onCreate, so the fragment is
                // restored rather than added a second time.
                getActivity().recreate();
            }
        }
    }
}
