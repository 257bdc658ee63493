/*
 * Base for activities that show the stored language and theme. The saved language is wrapped into
 * the base context before resources load, and the theme is applied on creation.
 */
package com.dramevan.gps;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dramevan.gps.util.ThemeHelper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppPrefs.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so that the views created during it already use the theme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

}
