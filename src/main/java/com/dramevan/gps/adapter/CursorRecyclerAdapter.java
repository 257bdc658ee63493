package com.dramevan.gps.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * Adapter over a Cursor whose rows must have an _id column. Item ids come from that column.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private boolean dataValid;
    private int idColumnIndex;
    private Cursor cursor;
    private Context context;

    CursorRecyclerAdapter(Context context, Cursor cursor) {
        initCursor(cursor);
        this.context = context;
    }

    /**
     * This is used to initialize the cursor
     */
    private void initCursor(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        // getColumnIndexOrThrow throws IllegalArgumentException when _id is absent, so such a
        // cursor fails here at construction.
        idColumnIndex = dataValid ? cursor.getColumnIndexOrThrow("_id") : -1;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // No cursor means zero items.
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is -1 when hasStableIds() is false, when no cursor is held, or when the position cannot be
        // reached.
        if (!hasStableIds()) {
            return -1L;
        }

        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        return -1L;
    }

    /**
     * This method should be called to swap in a new cursor. Note that this method does not close
     * the previous cursor.
     * @param newCursor The new cursor to swap in.
     * @return the previous cursor or null
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same cursor keeps a caller that closes the returned cursor from
        // closing the one still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = newCursor;
        if (newCursor != null) {
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            dataValid = false;
            notifyItemRangeRemoved(0, oldCursor.getCount());
        }

        return oldCursor;
    }

    /**
     * This will bind the view holder to the cursor data specified.
     * @param holder The Holder which should be updated to represent the contents of the item at the
     * given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Binding requires a cursor. Either failure here throws IllegalStateException.
        if (!dataValid) {
            throw new IllegalStateException("This should only be called when the cursor is valid");
        }
        // This moves the shared cursor to the row, so bindViewHolder reads the right values.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Couldn't move cursor to position " + position);
        }

        bindViewHolder(holder, cursor);
    }

    /**
     * This will give a view holder which holds data from a single row in the {@link Cursor}.
     * @param viewHolder the view holder which should be updated with the cursor data
     * @param cursor the cursor which has been positioned to the correct row
     */
    public abstract void bindViewHolder(VH viewHolder, Cursor cursor);
}
