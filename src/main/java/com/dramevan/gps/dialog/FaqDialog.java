package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v7.app.d;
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
public class FaqDialog extends k {
    @Override
    public Dialog c(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(j()).inflate(R.layout.recycler_view_dialog, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        // vertical, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(j(), 1, false));
        String[] questions = k().getStringArray(R.array.faq_questions);
        String[] answers = k().getStringArray(R.array.faq_answers);
        List<StringPair> items = new ArrayList<>();
        for (int i = 0; i < questions.length; i++) {
            items.add(new StringPair(questions[i], answers[i]));
        }
        recyclerView.setAdapter(new FaqAdapter(j(), items));
        return new d.a(j())
            .a(R.string.faq)
            .b(dialogView)
            .a(android.R.string.ok, null)
            .b();
    }
}
