/*
 * Shows an explanatory layout with one button that opens the system developer options screen. That
 * screen is where Android lets the user choose the mock location app. With no negative button, the
 * dialog closes through the positive button or through back or an outside touch.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dramevan.gps.R;

public class MockSettingsDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.set_mock_location_dialog, null);

        return new AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The AlertDialog closes itself after this listener returns, so no explicit
                    // dismiss is needed here.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                }
            })
            .create();
    }
}
