/*
 * Shows a rating prompt whose actions all live in the layout's own buttons. Rate opens the store
 * listing, dislike opens an email composer, no-thanks shows a thank-you toast, and close only
 * dismisses. Dislike and no-thanks always set the "isRated" preference to true; rate sets it only
 * when a store page actually opened; close leaves it unchanged. openStoreListing is static, so
 * other code can call it with any Context.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;

public class RateDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.rate_us_dialog, null, false);
        TextView tvMessage = dialogView.findViewById(R.id.tv_rate_message);
        // The two-argument fromHtml exists only from Android N, so older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvMessage.setText(Html.fromHtml(getString(R.string.rating_dialog_message), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvMessage.setText(Html.fromHtml(getString(R.string.rating_dialog_message)));
        }
        dialogView.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreListing(getActivity());
                getDialog().dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putBoolean(getActivity(), "isRated", true);
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:contact@mail.example"));
                // The composer opens only if some app handles mailto, which avoids starting an
                // activity nobody can receive. The flag is set either way.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                getDialog().dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_no_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putBoolean(getActivity(), "isRated", true);
                Toast.makeText(getActivity(), R.string.thanks_for_your_support, Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_rate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


        // No builder buttons are added, so the layout's buttons are the only actions and each one
        // dismisses by hand.
        return new AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Tries the market: scheme first and falls back to the web listing if no app handles it. If
     * both fail it returns early, so "isRated" is set only after one launch succeeds.
     */
    public static void openStoreListing(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e2) {
                return;
            }
        }
        AppPrefs.putBoolean(context, "isRated", true);
    }
}
