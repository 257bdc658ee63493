/*
 * Shows either the stored location history or the saved favorites as a list inside a dialog,
 * chosen by the "type" argument (0 or 1). onCreate reads that argument and picks the title, and
 * onCreateDialog builds the list view and starts a loader whose id equals the type. The loader
 * callbacks then query the matching content provider URI, attach a fresh adapter and toggle the
 * empty-list hint. onCreate must run before onCreateDialog, and the views must exist before
 * onLoadFinished runs, because the callbacks write into them.
 */
package com.dramevan.gps.dialog;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramevan.gps.R;
import com.dramevan.gps.adapter.HistoryAdapter;
import com.dramevan.gps.adapter.LocationAdapter;
import com.dramevan.gps.database.MyContentProvider;

public class HistoryFavoritesDialog extends DialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    // type is for distinguishing history and favorites
    private int type;
    private String title;
    private HistoryAdapter historyAdapter;
    private LocationAdapter favoritesAdapter;
    private RecyclerView recyclerView;
    private TextView emptyHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Arguments must have been set, as newInstance does, or getArguments returns null here. A
        // missing key gives -1, which leaves the title null and starts no loader.
        type = getArguments().getInt("type", -1);
        switch (type) {
            case 0:
                title = getString(R.string.history_dialog_title);
                break;
            case 1:
                title = getString(R.string.favorites_dialog_title);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_view_dialog, null);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        // vertical, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        emptyHint = dialogView.findViewById(R.id.empty_list_hint);
        if (type == 0) {
            emptyHint.setText(R.string.no_history);
            // The loader id doubles as the type, so onCreateLoader and both callbacks switch on
            // the same 0/1 values. initLoader reuses an existing loader with that id when the
            // dialog is recreated.
            getLoaderManager().initLoader(0, null, this);
        } else if (type == 1) {
            emptyHint.setText(R.string.no_favourites);
            getLoaderManager().initLoader(1, null, this);
        }
        // Both buttons pass a null listener, so either one only closes the dialog.
        return new AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .setTitle(title)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than 0 or 1.
        Loader<Cursor> cursorLoader = null;
        switch (id) {
            case 0:
                cursorLoader = new CursorLoader(getActivity(), MyContentProvider.HISTORY_URI,
                    null, null, null, null);
                break;
            case 1:
                cursorLoader = new CursorLoader(getActivity(), MyContentProvider.FAVOURITES_URI,
                    null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 0:
                // A new adapter is built on every finished load instead of swapping the cursor
                // into the old one. The cursor is handed to the constructor and then also to
                // swapCursor.
                historyAdapter = new HistoryAdapter(getActivity(), data);
                historyAdapter.swapCursor(data);
                recyclerView.setAdapter(historyAdapter);
                // The hint shows only when the cursor has zero rows. For example, a count of 0
                // gives VISIBLE and a count of 3 gives GONE.
                if (data.getCount() == 0) {
                    if (emptyHint != null) emptyHint.setVisibility(View.VISIBLE);
                } else {
                    if (emptyHint != null) emptyHint.setVisibility(View.GONE);
                }
                break;
            case 1:
                favoritesAdapter = new LocationAdapter(getActivity(), data);
                favoritesAdapter.swapCursor(data);
                recyclerView.setAdapter(favoritesAdapter);
                if (data.getCount() == 0) {
                    if (emptyHint != null) emptyHint.setVisibility(View.VISIBLE);
                } else {
                    if (emptyHint != null) emptyHint.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 0:
                // Needs a finished load first, since the adapter is only created in
                // onLoadFinished. Passing null drops the adapter's reference to a cursor the
                // loader is about to make unavailable.
                historyAdapter.swapCursor(null);
                break;
            case 1:
                favoritesAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * Declared as an instance method, so an existing dialog is needed to call it. The type is
     * stored in the arguments Bundle, which the framework keeps when it recreates the fragment.
     */
    public HistoryFavoritesDialog newInstance(int type) {
        HistoryFavoritesDialog fragment = new HistoryFavoritesDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
