/*
 * One text-field dialog serves two jobs, picked by the "type" argument. Type 0 parses typed
 * coordinates and moves MainActivity's map camera there; type 1 saves a favorite under the typed
 * name through MainActivity.saveLocation. onCreate picks the title and hint, and onCreateDialog
 * restricts the keys for type 0 and wires the layout's own buttons. Both paths cast the host
 * activity to MainActivity.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;
import com.dramevan.gps.activities.MainActivity;

public class LocationInputDialog extends DialogFragment {
    // type 0 enters coordinates to go to, type 1 names a new favorite
    private int type;
    private String title;
    private String hint;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        type = getArguments().getInt("type", -1);
    
        switch (type) {
            case 0:
                title = getString(R.string.goto_dialog_title);
                hint = getString(R.string.goto_dialog_hint);
                break;
            case 1:
                title = getString(R.string.add_favorite_dialog_title);
                hint = getString(R.string.add_favorite_dialog_hint);
                break;
        }
    }

    /**
     * Splits the input on runs of commas and whitespace and converts the first two tokens with
     * Location.convert. That accepts plain degrees or colon-separated forms, so "48.85, 2.35"
     * gives lat 48.85 and lng 2.35. Fewer than two tokens, or a token convert rejects, is caught,
     * shows an error alert and returns false, which keeps the dialog open. Any tokens after the
     * second are ignored.
     */
    public final boolean gotoLocation(String latlng)
    {
        final String REGEX = "[,\\s]+";
        String[] result = latlng.split(REGEX);
        boolean moved = true;
        try {
            double lat = Location.convert(result[0]);
            double lng = Location.convert(result[1]);
            ((MainActivity) getActivity()).moveCamera(lat, lng, AppPrefs.getMapZoom(getActivity()));
        } catch (Exception e){
            moved = false;
            new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml(getActivity().getString(R.string.err_goto_location)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        }
        return moved;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.edit_text_dialog, null);
        final AppCompatEditText editText = dialogView.findViewById(R.id.editText);
        editText.setSingleLine();
        editText.setHint(hint);
        
        if (type == 0) {
            // Limits typing to digits, period, colon, minus, space and comma, which are the
            // characters the split and convert steps handle.
            editText.setKeyListener(new NumberKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
                
                @Override
                protected char[] getAcceptedChars() {
                    return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.', ':', '-', ' ', ','};
                }
            });
        }
    
        // These buttons come from the inflated layout, not from the AlertDialog itself. Each click
        // must therefore dismiss the dialog by hand, and a click that fails validation leaves it
        // open.
        Button positiveButton = dialogView.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (gotoLocation(editText.getText().toString())) {
                        getDialog().dismiss();
                    }
                } else if (type == 1) {
                    // An empty name does nothing and the dialog stays open. Otherwise the dialog
                    // closes whatever saveLocation returns, and the toast shows only when it
                    // returns true.
                    if (editText.getText().toString().length() > 0) {
                        boolean isSaved = ((MainActivity) getActivity()).saveLocation(editText.getText().toString());
                        if (isSaved) {
                            Toast.makeText(getActivity(), R.string.saved, Toast.LENGTH_SHORT).show();
                        }
                        getDialog().dismiss();
                    }
                }
            }
        });
        
        Button negativeButton = dialogView.findViewById(R.id.negative_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        
        Dialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setView(dialogView)
            .create();
        // Keeps the soft keyboard hidden when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }

    /**
     * Same pattern as the history dialog: an instance method returning a new fragment with "type"
     * stored in its arguments.
     */
    public LocationInputDialog newInstance(int type) {
        LocationInputDialog fragment = new LocationInputDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
