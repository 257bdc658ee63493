/*
 * Binds rows of the favourites cursor to cards showing a name, formatted coordinates and a
 * Glide-loaded image from LocationHelper.streetViewUrl. A tap sends MainActivity's map camera to
 * the saved position and zoom and closes the recycler_view_dialog fragment. A long press confirms
 * and then deletes the favourite through the favourites URI. It matches the history adapter except
 * for the URI and the confirmation text.
 */
package com.dramevan.gps.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dramevan.gps.R;
import com.dramevan.gps.activities.MainActivity;
import com.dramevan.gps.database.MyContentProvider;
import com.dramevan.gps.util.LocationHelper;

public class LocationAdapter extends CursorRecyclerAdapter {

    /**
     * Kept here because the base class holds its own copy privately. The casts in the tap handler
     * need it to be a MainActivity.
     */
    private Context context;

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView photo;
        private TextView name, latLong;

        public LocationViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            latLong = itemView.findViewById(R.id.lat_long);
        }
    }

    public LocationAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new LocationViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Entry point called by the raw-typed base class. The cast holds because every holder
        // comes from onCreateViewHolder above.
        bindViewHolder(((LocationViewHolder) holder), cursor);
    }

    public void bindViewHolder(LocationViewHolder holder, Cursor cursor) {
        // Read into final locals while the cursor sits on this row. The listeners run later, after
        // the cursor has moved, and still need these values.
        final String id = cursor.getString(cursor.getColumnIndex("_id"));
        final String name = cursor.getString(cursor.getColumnIndex("location_name"));
        final double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        final double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        final float zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));

        holder.name.setText(name);
        // The lat_long resource formats the two doubles, so its placeholders decide the precision
        // shown.
        holder.latLong.setText(context.getString(R.string.lat_long, latitude, longitude));

        // One drawable covers both the loading state and a failed load, so a row never shows an
        // empty image view.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.oval_google_maps)
                .error(R.drawable.oval_google_maps);
        Glide.with(context)
                .load(LocationHelper.streetViewUrl(context, latitude, longitude))
                .apply(requestOptions)
                .into(holder.photo);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).moveCamera(latitude, longitude, zoom);
                // The tag must match the one used when the hosting dialog was shown; otherwise the
                // lookup returns null and dismiss throws.
                DialogFragment dialogFragment = (DialogFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("recycler_view_dialog");
                dialogFragment.dismiss();
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setMessage(context.getString(R.string.favourite_remove_confirmation));
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the favourite with this _id. The adapter is not notified
                                // here, so the row stays on screen until a fresh cursor is swapped
                                // in.
                                context.getContentResolver().delete(MyContentProvider.FAVOURITES_URI, "_id = '" + id + "'", null);
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();
                // True marks the long press as handled, so releasing the finger does not also
                // trigger the tap handler.
                return true;
            }
        });
    }

}
