package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dramevan.gps.activities.MainActivity;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheStoredPlaceAndMapType() {
        AppPrefs.putDouble(RuntimeEnvironment.getApplication(), "latitude", 48.8584);
        AppPrefs.putDouble(RuntimeEnvironment.getApplication(), "longitude", 2.2945);
        AppPrefs.putInt(RuntimeEnvironment.getApplication(), "mapType", 3);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("48.858400, 2.294500", ((TextView) activity.findViewById(R.id.current_place)).getText().toString());
        assertEquals(3, ((MapView) activity.findViewById(R.id.map)).getMap().getMapType());
    }
}
