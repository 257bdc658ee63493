/*
 * Shows question/answer pairs as an accordion with at most one open answer. expandedPosition holds
 * the open row, and each row's click handler toggles it. A full rebind then redraws every row's
 * arrow and answer visibility from that single value.
 */
package com.dramevan.gps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevan.gps.R;
import com.dramevan.gps.model.StringPair;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no row is open; any other value is an adapter position.
     */
    private int expandedPosition = -1;
    private List<StringPair> items;
    private Context context;

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        LinearLayout questionContainer;
        TextView question;
        TextView answer;
        ImageButton expandArrow;

        public FaqViewHolder(View itemView) {
            super(itemView);
            questionContainer = itemView.findViewById(R.id.faq_question_container);
            question = itemView.findViewById(R.id.faq_question);
            answer = itemView.findViewById(R.id.faq_answer);
            expandArrow = itemView.findViewById(R.id.faq_expand_arrow);
        }
    }

    public FaqAdapter(Context context, List<StringPair> items) {
        // The list is kept by reference, not copied, and must be non-null because getItemCount()
        // calls size() on it.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_row_item, parent, false);
        return new FaqViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder comes from onCreateViewHolder.
        bindViewHolder(((FaqViewHolder) holder), position);
    }

    public void bindViewHolder(final FaqViewHolder holder, final int position) {
        // Captured at bind time, so the click handler acts on the state the row was last drawn
        // with. notifyDataSetChanged then rebinds every row and refreshes this value.
        final boolean isExpanded = position == expandedPosition;
        // The arrow is turned 180 degrees on the open row and reset to 0 on others, because
        // holders are recycled.
        holder.expandArrow.setRotation(isExpanded ? 180f : 0f);
        holder.answer.setVisibility(!isExpanded ? View.GONE : View.VISIBLE);
        holder.questionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the open row closes it. Clicking another row opens that row, which
                // closes the previous one since only one index is kept. getAdapterPosition gives
                // the row's current position rather than the one captured at bind.
                expandedPosition = isExpanded ? -1 : holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });

        // Null texts are skipped, so a recycled holder keeps the previous row's text in that
        // field.
        if (items.get(position).getFirst() != null) {
            holder.question.setText(items.get(position).getFirst());
        }
        if (items.get(position).getSecond() != null) {
            holder.answer.setText(items.get(position).getSecond());
        }
    }

}
