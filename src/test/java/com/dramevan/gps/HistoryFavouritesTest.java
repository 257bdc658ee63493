/*
 * Robolectric tests for the content provider's history and favourites tables and for the dialogs
 * and adapters that list them. Rows are written straight through the ContentResolver by insert.
 * The screen is driven with the launch, click, dialog and idle helpers of MainActivityTest, and
 * list updates are waited on with FakeGPSServiceTest.await. Each table is checked on its own and
 * against the other, so a change to one must leave the other untouched.
 */
package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevan.gps.activities.MainActivity;
import com.dramevan.gps.adapter.HistoryAdapter;
import com.dramevan.gps.adapter.LocationAdapter;
import com.dramevan.gps.database.MyContentProvider;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavouritesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Every row gets longitude 2.0 and zoom 12, and only history rows get the date. Returns the
     * provider's URI for the new row, or null.
     */
    private Uri insert(Uri uri, String name, double latitude, long date) {
        ContentValues values = new ContentValues();
        values.put("location_name", name);
        values.put("latitude", latitude);
        values.put("longitude", 2.0);
        values.put("zoom", 12);
        if (uri.equals(MyContentProvider.HISTORY_URI)) {
            values.put("date", date);
        }
        return resolver.insert(uri, values);
    }

    private List<String> names(Uri uri) {
        List<String> names = new ArrayList<>();
        // Newest insert first: inserting later and then earlier reads back as earlier, later.
        try (Cursor cursor = resolver.query(uri, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("location_name")));
            }
        }
        return names;
    }

    /**
     * The list is found through the dialog tag recycler_view_dialog, and the helper waits until it
     * shows rowCount rows.
     */
    private static ViewGroup openList(MainActivity activity, int button, int rowCount) {
        MainActivityTest.click(activity, button);
        ViewGroup list = (ViewGroup) MainActivityTest.dialog(activity, "recycler_view_dialog").findViewById(R.id.recyclerView);
        FakeGPSServiceTest.await(() -> list.getChildCount() == rowCount);
        return list;
    }

    @Test
    public void theProviderKeepsTwoTablesInTheirOwnOrder() {
        AtomicBoolean changed = new AtomicBoolean();
        // An observer on a history cursor must hear the history inserts.
        Cursor watched = resolver.query(MyContentProvider.HISTORY_URI, null, null, null, null);
        watched.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(true);
            }
        });

        insert(MyContentProvider.HISTORY_URI, "later", 1, 2000);
        insert(MyContentProvider.HISTORY_URI, "earlier", 1, 1000);
        assertTrue(changed.get());
        insert(MyContentProvider.FAVOURITES_URI, "Zoo", 1, 0);
        insert(MyContentProvider.FAVOURITES_URI, "Arc", 1, 0);
        assertEquals(List.of("earlier", "later"), names(MyContentProvider.HISTORY_URI));
        assertEquals(List.of("Arc", "Zoo"), names(MyContentProvider.FAVOURITES_URI));

        ContentValues renamed = new ContentValues();
        renamed.put("location_name", "Ark");
        // Exactly one favourite is renamed from Arc to Ark and exactly one history row is deleted,
        // and neither change touches the other table.
        assertEquals(1, resolver.update(MyContentProvider.FAVOURITES_URI, renamed, "location_name = ?", new String[]{"Arc"}));
        assertEquals(1, resolver.delete(MyContentProvider.HISTORY_URI, "location_name = ?", new String[]{"later"}));
        assertEquals(List.of("earlier"), names(MyContentProvider.HISTORY_URI));
        assertEquals(List.of("Ark", "Zoo"), names(MyContentProvider.FAVOURITES_URI));

        // For a path that is neither table, insert gives null, and update and delete change
        // nothing.
        Uri neither = Uri.parse("content://com.dramevan.gps/places");
        assertNull(insert(neither, "x", 1, 0));
        assertEquals(0, resolver.update(neither, renamed, null, null));
        assertEquals(0, resolver.delete(neither, null, null));
        watched.close();
    }

    @Test
    public void eachListShowsItsRowsOrItsEmptyHint() {
        MainActivity activity = MainActivityTest.launch();
        int[] buttons = {R.id.history, R.id.favourites};
        String[] hints = {"No places in the history yet.", "No favourite places yet."};
        // With both tables empty, each list shows its own hint text.
        for (int i = 0; i < 2; i++) {
            MainActivityTest.click(activity, buttons[i]);
            TextView hint = MainActivityTest.dialog(activity, "recycler_view_dialog").findViewById(R.id.empty_list_hint);
            FakeGPSServiceTest.await(() -> hint.getVisibility() == View.VISIBLE);
            assertEquals(hints[i], hint.getText().toString());
            MainActivityTest.dialog(activity, "recycler_view_dialog").dismiss();
            MainActivityTest.idle();
        }

        Uri[] uris = {MyContentProvider.HISTORY_URI, MyContentProvider.FAVOURITES_URI};
        for (int i = 0; i < 2; i++) {
            insert(uris[i], "Alpha", 10, 1000);
            insert(uris[i], "Beta", 20, 2000);
            // A fresh activity opens the list after the two inserts.
            activity = MainActivityTest.launch();
            ViewGroup rows = openList(activity, buttons[i], 2);
            // Child 1 must be Beta, the second insert, with its coordinates shown to six decimals
            // and the oval_google_maps drawable as its photo.
            View row = rows.getChildAt(1);
            assertEquals("Beta", ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals("20.000000, 2.000000", ((TextView) row.findViewById(R.id.lat_long)).getText().toString());
            assertEquals(R.drawable.oval_google_maps,
                    shadowOf(((ImageView) row.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId());
            MainActivityTest.dialog(activity, "recycler_view_dialog").dismiss();
            MainActivityTest.idle();
        }
    }

    @Test
    public void tappingARowMovesTheCameraThereAndClosesTheList() {
        insert(MyContentProvider.FAVOURITES_URI, "Alpha", 10, 0);
        MainActivity activity = MainActivityTest.launch();
        ViewGroup rows = openList(activity, R.id.favourites, 1);
        // Tapping the row must move the camera to latitude 10 at the stored zoom 12, store the
        // place, and close the dialog.
        rows.getChildAt(0).performClick();
        MainActivityTest.idle();

        CameraPosition camera = ((MapView) activity.findViewById(R.id.map)).getMap().getCameraPosition();
        assertEquals(10, camera.target.latitude, 1e-9);
        assertEquals(12, camera.zoom, 1e-6);
        assertEquals("10.0", AppPrefs.getLatitude(app));
        assertNull(MainActivityTest.dialog(activity, "recycler_view_dialog"));
    }

    @Test
    public void yesToALongPressDeletesTheRowFromItsOwnTableAndNoKeepsIt() {
        Uri[] uris = {MyContentProvider.HISTORY_URI, MyContentProvider.FAVOURITES_URI};
        int[] buttons = {R.id.history, R.id.favourites};
        for (Uri uri : uris) {
            insert(uri, "Alpha", 10, 1000);
            insert(uri, "Beta", 20, 2000);
        }
        for (int i = 0; i < 2; i++) {
            MainActivity activity = MainActivityTest.launch();
            ViewGroup rows = openList(activity, buttons[i], 2);
            // No on Beta keeps it, and Yes on Alpha deletes it, leaving one row. The history
            // deletion at i 0 leaves favourites at 2 rows, and the favourites deletion at i 1
            // leaves history at its 1 row.
            rows.getChildAt(1).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            rows.getChildAt(0).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            FakeGPSServiceTest.await(() -> rows.getChildCount() == 1);

            assertEquals("Beta", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals(List.of("Beta"), names(uris[i]));
            assertEquals(i == 0 ? 2 : 1, names(uris[1 - i]).size());
        }
    }

    @Test
    public void adapterItemIdsComeFromTheIdColumn() {
        // A one-row cursor whose _id is 42.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "location_name"});
        cursor.addRow(new Object[]{42, "Alpha"});
        LocationAdapter adapter = new LocationAdapter(app, cursor);
        assertEquals(42L, adapter.getItemId(0));
        // Position 1 is past the last row and gives -1.
        assertEquals(-1L, adapter.getItemId(1));
        int[] removed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                removed[1] = itemCount;
            }
        });
        // Swapping in null reports the old single row as removed, from position 0 with count 1.
        adapter.swapCursor(null);
        assertEquals(List.of(0, 1), List.of(removed[0], removed[1]));
        adapter = new LocationAdapter(app, cursor);
        // With stable ids off, getItemId gives -1 even for row 0.
        adapter.setHasStableIds(false);
        assertEquals(-1L, adapter.getItemId(0));
        assertEquals(-1L, new HistoryAdapter(app, null).getItemId(0));
        try {
            // A cursor without an _id column must throw IllegalArgumentException.
            new HistoryAdapter(app, new MatrixCursor(new String[]{"location_name"}));
            fail("a cursor without _id was taken");
        } catch (IllegalArgumentException expected) {
            // refused at construction
        }
    }
}
