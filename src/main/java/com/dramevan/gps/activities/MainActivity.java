/*
 * Keeps one map, one place label and one start/stop button in step with the mock location service
 * and with the place stored in AppPrefs. At creation the map type, place and zoom are read back
 * from AppPrefs, and the button state comes from ServiceController. After that the running flag
 * changes only through button taps and through the service_stopped broadcast. Every button on the
 * screen is routed to onClick, which either toggles the service or opens a dialog or screen.
 * moveCamera, saveLocation and setMapTypeByIndex are public and write the stored place, a
 * favourites row and the map type.
 */
package com.dramevan.gps.activities;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.BaseActivity;
import com.dramevan.gps.BaseApplication;
import com.dramevan.gps.R;
import com.dramevan.gps.database.MyContentProvider;
import com.dramevan.gps.dialog.FaqDialog;
import com.dramevan.gps.dialog.HistoryFavoritesDialog;
import com.dramevan.gps.dialog.LocationInputDialog;
import com.dramevan.gps.dialog.MapTypeDialog;
import com.dramevan.gps.dialog.MockSettingsDialog;
import com.dramevan.gps.dialog.RateDialog;
import com.dramevan.gps.util.ServiceController;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * The map screen. The place shown is the one the service mocks: it is kept in AppPrefs, where the
 * running service reads it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the MapView in onCreate, so showPlace, saveLocation and setMapTypeByIndex all
     * need onCreate to have run first.
     */
    private GoogleMap map;
    private TextView currentPlace;
    private Button startStopButton;
    /**
     * Mirrors the button text and is written only by showRunning, so startOrStop decides from what
     * the user last saw.
     */
    private boolean running;

    // The service broadcasts service_stopped whenever it stops, also from its notification.
    private final BroadcastReceiver updateUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false, so a broadcast on this action without it changes
            // nothing.
            if (intent.getBooleanExtra("service_stopped", false)) {
                showRunning(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        currentPlace = findViewById(R.id.current_place);
        map = ((MapView) findViewById(R.id.map)).getMap();
        map.setMapType(AppPrefs.getMapType(this));
        // The stored coordinates are text, and Double.parseDouble throws NumberFormatException if
        // either is not a number, so the screen would fail to open.
        showPlace(Double.parseDouble(AppPrefs.getLatitude(this)),
                Double.parseDouble(AppPrefs.getLongitude(this)), AppPrefs.getMapZoom(this));

        // Must be looked up before showRunning, which sets its text.
        startStopButton = findViewById(R.id.start_stop);
        // The service can outlive the activity, so a newly created screen asks whether it is
        // running instead of assuming it is stopped.
        showRunning(ServiceController.isFakeGpsRunning(this));
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(updateUiReceiver, new IntentFilter("update.ui.action"));
        for (int id : new int[]{R.id.start_stop, R.id.go_to, R.id.save_favourite, R.id.history,
                R.id.favourites, R.id.map_type, R.id.faq, R.id.settings}) {
            findViewById(id).setOnClickListener(this);
        }

        // Counts every onCreate, recreations included. The rate dialog appears on the 5th, 10th,
        // 15th start and so on, until isRated turns true.
        int startCount = AppPrefs.getStartCount(this) + 1;
        AppPrefs.putInt(this, "startCount", startCount);
        if (startCount % 5 == 0 && !AppPrefs.isRated(this)) {
            new RateDialog().show(getSupportFragmentManager(), "rate_dialog");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateUiReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_stop:
                startOrStop();
                break;
            case R.id.go_to:
                // Both buttons open the same dialog class, and the argument 0 or 1 chooses its
                // mode.
                new LocationInputDialog().newInstance(0).show(getSupportFragmentManager(), "location_input_dialog");
                break;
            case R.id.save_favourite:
                new LocationInputDialog().newInstance(1).show(getSupportFragmentManager(), "location_input_dialog");
                break;
            case R.id.history:
                // The adapters find the dialog by this tag to close it after a row tap.
                new HistoryFavoritesDialog().newInstance(0).show(getSupportFragmentManager(), "recycler_view_dialog");
                break;
            case R.id.favourites:
                new HistoryFavoritesDialog().newInstance(1).show(getSupportFragmentManager(), "recycler_view_dialog");
                break;
            case R.id.map_type:
                new MapTypeDialog().show(getSupportFragmentManager(), "map_type_dialog");
                break;
            case R.id.faq:
                new FaqDialog().show(getSupportFragmentManager(), "faq_dialog");
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    private void startOrStop() {
        if (running) {
            // Stopping needs no checks, and the button flips back to start at once without waiting
            // for the broadcast.
            ServiceController.stopFakeGps(this);
            showRunning(false);
        } else if (!BaseApplication.isMockLocationEnabled(this)) {
            // With mock locations off in the system settings, nothing is started and running stays
            // false.
            new MockSettingsDialog().show(getSupportFragmentManager(), "mock_settings_dialog");
        } else {
            ServiceController.startFakeGps(this);
            showRunning(true);
            // finish closes only this screen after the service was started, and the service keeps
            // mocking.
            if (AppPrefs.isCloseOnStart(this)) {
                finish();
            }
        }
    }

    // The button shows what a tap does.
    private void showRunning(boolean running) {
        this.running = running;
        startStopButton.setText(running ? R.string.stop : R.string.start);
    }

    private void showPlace(double lat, double lng, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        currentPlace.setText(getString(R.string.lat_long, lat, lng));
    }

    /**
     * Stores the place for the running service, then shows it.
     */
    public void moveCamera(double lat, double lng, float zoom) {
        // Zoom is stored with the place so that the next onCreate restores the same view.
        AppPrefs.putDouble(this, "latitude", lat);
        AppPrefs.putDouble(this, "longitude", lng);
        AppPrefs.putFloat(this, "mapZoom", zoom);
        showPlace(lat, lng, zoom);
    }

    /**
     * Saves the place the camera shows as a favourite. True when the row was inserted.
     */
    public boolean saveLocation(String name) {
        // The favourite is taken from where the camera points, which can differ from the stored
        // place if the map was panned by hand.
        CameraPosition position = map.getCameraPosition();
        ContentValues item = new ContentValues();
        item.put("location_name", name);
        item.put("latitude", position.target.latitude);
        item.put("longitude", position.target.longitude);
        item.put("zoom", position.zoom);
        // A null URI from the provider means the insert failed, which gives false.
        return getContentResolver().insert(MyContentProvider.FAVOURITES_URI, item) != null;
    }

    /**
     * The list index is zero-based and the stored map type one-based.
     */
    public void setMapTypeByIndex(int which) {
        // Example: list row 2 stores and applies map type 3, and the next onCreate applies the
        // same stored value.
        AppPrefs.putInt(this, "mapType", which + 1);
        map.setMapType(which + 1);
    }
}
