package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v7.app.d;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;
import com.dramevan.gps.activities.MainActivity;

public class MapTypeDialog extends k {
    @Override
    public Dialog c(Bundle savedInstanceState) {
        // The stored map type is one-based and the list index is zero-based. A stored 1 checks the
        // first entry, and the tapped index goes on unchanged.
        return new d.a(j())
            .a(R.string.set_map_type)
            .a(k().getStringArray(R.array.map_types), AppPrefs.getMapType(j()) - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) j()).setMapTypeByIndex(which);
                        b().dismiss();
                    }
                })
            .b();
    }
}
