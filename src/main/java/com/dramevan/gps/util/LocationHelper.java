/*
 * Location utilities. A static method builds a Street View image URL. Another reverse-geocodes a
 * point on an AsyncTask and reports back through GeocodeCallback. The instance method
 * fetchAltitude reads the stored latitude and longitude, queries the elevation API on a plain
 * thread and writes the result to the "locationAltitude" preference. Only fetchAltitude needs an
 * instance, because ElevationFetcher uses the helper's context.
 */
package com.dramevan.gps.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationHelper {
    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * The coordinates are appended with Java's default double formatting, the image size is fixed
     * at 800x400, and the key comes from a string resource.
     */
    public static String streetViewUrl(Context context, double lat, double lng) {
        return "https://maps.googleapis.com/maps/api/streetview?size=800x400&location="
                + lat + "," + lng + "&key=" + context.getString(R.string.street_view_key);
    }

    public static void reverseGeocode(Context context, LatLng latLng, GeocodeCallback callback) {
        // doInBackground runs off the main thread and onPostExecute on it, so the callback methods
        // run on the UI thread.
        new GeocodeTask(context, callback).execute(latLng);
    }

    public void fetchAltitude() {
        try {
            // Locale.US makes %f use a '.' separator whatever the device locale. %f prints six
            // decimals, so 48.8566 and 2.3522 become "48.856600,2.352200".
            String apiUrl = "http://maps.googleapis.com/maps/api/elevation/json?locations=%f,%f&sensor=false";
            URL url = new URL(String.format(Locale.US, apiUrl,
                    Double.parseDouble(AppPrefs.getLatitude(context)),
                    Double.parseDouble(AppPrefs.getLongitude(context))));
            new Thread(new ElevationFetcher(url)).start();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private static class GeocodeTask extends AsyncTask<LatLng, Void, List<Address>> {
        Context context;
        GeocodeCallback callback;
        /**
         * Starts as a generic exception so onError gets a non-null value even when the geocoder
         * returns null without throwing. A caught exception replaces it.
         */
        Exception exception = new Exception("test");

        GeocodeTask(Context context, GeocodeCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected List<Address> doInBackground(LatLng... params) {
            List<Address> addresses = null;

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // Asks for at most one result. An empty list, meaning no match, still goes to
                // onSuccess, since only null goes to onError.
                addresses = geocoder.getFromLocation(
                    params[0].latitude,
                    params[0].longitude,
                    1);
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }

            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            deliverResult(addresses);
        }

        protected void deliverResult(List<Address> addresses) {
            /*
             * No addresses means the lookup failed, so report the stored error
             */
            if (addresses == null) {
                callback.onError(exception);
            } else {
                callback.onSuccess(addresses);
            }
        }
    }

    /**
     * Declared as a non-static inner class so run can use the outer helper's context when writing
     * the preference.
     */
    private final class ElevationFetcher implements Runnable {
        private URL url;

        ElevationFetcher(URL url) {
            this.url = url;
        }

        @Override
        public final void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) this.url.openConnection();
                connection.connect();
                // The whole UTF-8 body is joined into one string with no line separators, which
                // JSON parsing tolerates.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                JSONObject json = new JSONObject(sb.toString());

                String status = json.getString("status");
                // Only status "OK" stores the first result's elevation as a string. Any other
                // status throws into the catch, which only logs and leaves the preference as it
                // was, and an empty results array fails the same way.
                if (status.equals("OK")) {
                    JSONArray results = json.getJSONArray("results");
                    AppPrefs.putStringOrRemove(context, "locationAltitude", String.valueOf(
                        results.getJSONObject(0).getDouble("elevation"))
                    );
                }
                else {
                    throw new Exception("Bad status!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is closed whether or not reading or parsing succeeded.
                if (connection != null) connection.disconnect();
            }
        }
    }

    public interface GeocodeCallback {
        void onSuccess(List<Address> addresses);
        void onError(Exception exception);
    }
}
