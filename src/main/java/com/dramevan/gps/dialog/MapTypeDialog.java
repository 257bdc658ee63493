/*
 * Shows the map types as a single-choice list with the current preference preselected. Picking an
 * entry hands its index to MainActivity and closes the dialog.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;
import com.dramevan.gps.activities.MainActivity;

public class MapTypeDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.set_map_type)
            .setSingleChoiceItems(getResources().getStringArray(R.array.map_types), AppPrefs.getMapType(getActivity()) - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getActivity()).setMapTypeByIndex(which);
                        getDialog().dismiss();
                    }
                })
            .create();
    }
}
