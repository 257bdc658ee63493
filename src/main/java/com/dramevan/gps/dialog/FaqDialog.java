/*
 * Builds an alert dialog around a vertical RecyclerView, whose adapter gets question and answer
 * pairs read from two string array resources. Items are paired by index, and the single OK button
 * only closes the dialog.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dramevan.gps.R;
import com.dramevan.gps.adapter.FaqAdapter;
import com.dramevan.gps.model.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions and answers from two string arrays of the same length, one answer open at a time.
 */
public class FaqDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given, because the AlertDialog, not a container in a layout, hosts the
        // view.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_view_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        // vertical, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        List<StringPair> items = new ArrayList<>();
        // Bounded by the questions array, so an answers array shorter than it throws
        // ArrayIndexOutOfBoundsException, and any extra answers are dropped.
        for (int i = 0; i < questions.length; i++) {
            items.add(new StringPair(questions[i], answers[i]));
        }
        recyclerView.setAdapter(new FaqAdapter(getActivity(), items));
        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.faq)
            .setView(dialogView)
            .setPositiveButton(android.R.string.ok, null)
            .create();
    }
}
