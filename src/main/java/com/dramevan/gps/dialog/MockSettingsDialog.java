package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.b.k;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;

import com.dramevan.gps.R;

/**
 * Points to developer options, where the mock location app is chosen.
 */
public class MockSettingsDialog extends k {
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // no title style
        a(1, 0);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(j()).inflate(R.layout.set_mock_location_dialog, null);

        return new d.a(j())
            .b(dialogView)
            .a(R.string.open_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only one button is set, and it opens the settings screen.
                    a(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                }
            })
            .b();
    }
}
