/*
 * Robolectric tests that run FakeGPSService directly and check its providers, notification,
 * toasts, stored place, history rows and elevation lookups. Two shadows stand in for the platform:
 * AnsweringGeocoder serves queued answers, and TestProviders adds the test provider calls. Each
 * test builds its services through start, which records them so that tearDown can destroy them.
 * Checks that wait on the service go through await, which idles the main looper and polls for up
 * to five seconds. setUp clears the geocoder queue, turns auto altitude off and stores 48.85, 2.35
 * as the place.
 */
package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.dramevan.gps.database.MyContentProvider;
import com.dramevan.gps.service.FakeGPSService;
import com.dramevan.gps.util.ServiceController;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeGPSServiceTest.AnsweringGeocoder.class, FakeGPSServiceTest.TestProviders.class})
public class FakeGPSServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    // Every service built by start, destroyed in tearDown so that none keeps running into the next
    // test.
    private final List<FakeGPSService> services = new ArrayList<>();

    /** The host's geocoder: answers each lookup with the next list queued, or throws for an IOException queued. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static because the shadow instance differs per Geocoder, and a concurrent queue so that
         * tests can add answers while another thread polls them.
         */
        static final Queue<Object> answers = new ConcurrentLinkedQueue<>();

        @Implementation
        @SuppressWarnings("unchecked")
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            Object answer = answers.poll();
            if (answer instanceof IOException) {
                throw (IOException) answer;
            }
            // An empty queue answers with an empty list rather than null.
            return answer == null ? Collections.<Address>emptyList() : (List<Address>) answer;
        }
    }

    /** The platform's test providers, which Robolectric's location manager leaves out. */
    @Implements(LocationManager.class)
    public static class TestProviders extends ShadowLocationManager {
        /**
         * Names of the added test providers, read by the tests through testProviders.
         */
        final Set<String> added = Collections.synchronizedSet(new HashSet<String>());

        @Implementation
        protected void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite,
                boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
                boolean supportsBearing, int powerRequirement, int accuracy) {
            added.add(name);
        }

        /**
         * Calls on a provider that was never added, or was already removed, throw, so a service
         * that touches a removed provider fails the test.
         */
        private void check(String name) {
            if (!added.contains(name)) {
                throw new IllegalArgumentException("no test provider " + name);
            }
        }

        @Implementation
        protected void removeTestProvider(String name) {
            check(name);
            added.remove(name);
            // Removal also disables the provider, so isProviderEnabled reads false afterwards, as
            // the pause test checks.
            setProviderEnabled(name, false);
        }

        @Implementation
        protected void setTestProviderEnabled(String name, boolean enabled) {
            check(name);
            setProviderEnabled(name, enabled);
        }

        @Implementation
        protected void setTestProviderLocation(String name, Location location) {
            check(name);
            // simulateLocation updates the last known location that awaitFix reads.
            simulateLocation(location);
        }
    }

    private Set<String> testProviders() {
        // Shadow.extract returns the TestProviders instance that the Config annotation installed
        // for this LocationManager.
        return ((TestProviders) Shadow.extract(locationManager)).added;
    }

    @Before
    public void setUp() {
        AnsweringGeocoder.answers.clear();
        // With auto altitude off, no test makes an elevation request unless it turns the setting
        // back on.
        AppPrefs.putBoolean(app, "autoAltitude", false);
        AppPrefs.putDouble(app, "latitude", 48.85);
        AppPrefs.putDouble(app, "longitude", 2.35);
    }

    @After
    public void tearDown() {
        for (FakeGPSService service : services) {
            service.onDestroy();
        }
    }

    private FakeGPSService start(Intent intent) {
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        FakeGPSService service = Robolectric.buildService(FakeGPSService.class, intent).create().startCommand(0, 1).get();
        services.add(service);
        return service;
    }

    private Intent startIntent() {
        // Robolectric records started services instead of running them, so the intent is built by
        // the real start path and read back from that record.
        ServiceController.startFakeGps(app);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    static void await(BooleanSupplier condition) {
        // Uses a deadline of 5000 ms. Each round idles the main looper, tests the condition, then
        // sleeps 20 ms, and a timeout fails the test.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            MainActivityTest.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private Location awaitFix(String provider, double latitude) {
        await(() -> {
            Location fix = locationManager.getLastKnownLocation(provider);
            // The match must be within 0.01 degrees, so a location left from the previous place
            // does not count: waiting for 10 ignores one at 48.85.
            return fix != null && Math.abs(fix.getLatitude() - latitude) < 0.01;
        });
        return locationManager.getLastKnownLocation(provider);
    }

    private List<String> historyNames() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MyContentProvider.HISTORY_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("location_name")));
            }
        }
        return names;
    }

    @Test
    public void startAddsTheProvidersPostsTheNotificationAndMocksTheStoredPlace() {
        FakeGPSService service = start(startIntent());

        // With the default settings, exactly gps and wifi are added and enabled.
        assertEquals(new HashSet<>(Arrays.asList("gps", "wifi")), testProviders());
        assertTrue(locationManager.isProviderEnabled("gps"));
        assertTrue(locationManager.isProviderEnabled("wifi"));
        // Foreground notification id 100 is the one the pause test later expects to be gone.
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Fake GPS", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pause", notification.actions[0].title.toString());
        assertEquals("Mock location started", ShadowToast.getTextOfLatestToast());

        Location fix = awaitFix("wifi", 48.85);
        assertEquals(48.85, fix.getLatitude(), 1e-9);
        assertEquals(2.35, fix.getLongitude(), 1e-9);
        // Accuracy and altitude are checked against the ranges [1, 6) and [65, 70), not against
        // single values.
        assertTrue(fix.getAccuracy() >= 1 && fix.getAccuracy() < 6);
        assertTrue(fix.getAltitude() >= 65 && fix.getAltitude() < 70);
    }

    @Test
    public void simulatedWalkingMovesTheFixByTheDistanceOnTheGpsProvider() {
        AppPrefs.putBoolean(app, "spoofWifi", false);
        AppPrefs.putBoolean(app, "simulateMoving", true);
        AppPrefs.putStringOrRemove(app, "moveDistance", "15");
        start(startIntent());

        Location fix = awaitFix("gps", 48.85);
        // Walking 15 metres gives an expected offset of 15 / 75000 = 0.0002 degrees from the
        // stored place, measured as the straight-line distance in degrees.
        assertEquals(15 / 75000.0, Math.hypot(fix.getLatitude() - 48.85, fix.getLongitude() - 2.35), 1e-6);
    }

    @Test
    public void startExtrasSetThePlaceAndZeroOrUnparsableValuesLeaveIt() {
        // A double latitude is stored as given, while the integer longitude 20250000 ends up
        // stored as 20.25, that is, divided by 1,000,000.
        start(new Intent("com.dramevan.gps.START").putExtra("lat", 10.5).putExtra("long", 20250000).putExtra("no_history", true));
        assertEquals("10.5", AppPrefs.getLatitude(app));
        assertEquals("20.25", AppPrefs.getLongitude(app));

        // A string latitude is parsed, and a longitude of 0.0 leaves the stored 20.25 in place.
        start(new Intent("com.dramevan.gps.START").putExtra("lat", "-33.9").putExtra("long", 0.0).putExtra("no_history", true));
        assertEquals("-33.9", AppPrefs.getLatitude(app));
        assertEquals("20.25", AppPrefs.getLongitude(app));

        // An unparsable latitude leaves -33.9 unchanged.
        start(new Intent("com.dramevan.gps.START").putExtra("lat", "north").putExtra("no_history", true));
        assertEquals("-33.9", AppPrefs.getLatitude(app));
    }

    @Test
    public void eachStartSavesOneHistoryRowNamedByTheGeocoder() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars, Paris");
        // Queues three answers, polled in this order: an empty list, an address, and a lookup
        // failure.
        AnsweringGeocoder.answers.add(Collections.<Address>emptyList());
        AnsweringGeocoder.answers.add(Collections.singletonList(address));
        AnsweringGeocoder.answers.add(new IOException("no network"));

        start(startIntent());
        start(new Intent("com.dramevan.gps.START").putExtra("no_history", true));
        start(startIntent());
        start(startIntent());
        // Waits for two rows, then expects the address line first and the fallback name "Unknown
        // location" second.
        await(() -> historyNames().size() == 2);
        assertEquals(Arrays.asList("Champ de Mars, Paris", "Unknown location"), historyNames());
    }

    @Test
    public void thePauseActionRemovesTheProvidersAndNotificationAndStopsTheService() throws Exception {
        FakeGPSService service = start(startIntent());
        // The saved intent behind the notification's first action, the Pause button, is delivered
        // as a second start command with start id 2.
        Intent pause = shadowOf(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(pause, 0, 2);

        assertTrue(testProviders().isEmpty());
        assertFalse(locationManager.isProviderEnabled("wifi"));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the update.ui.action intent with service_stopped that
        // MainActivity's receiver listens for.
        Intent stopped = broadcasts.get(broadcasts.size() - 1);
        assertEquals("update.ui.action", stopped.getAction());
        assertTrue(stopped.getBooleanExtra("service_stopped", false));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("Mock location stopped", ShadowToast.getTextOfLatestToast());

        // After destroy, an interval change and an 800 ms wait must not bring the providers back.
        service.onDestroy();
        AppPrefs.putStringOrRemove(app, "updateInterval", "50");
        Thread.sleep(800);
        assertTrue(testProviders().isEmpty());
    }

    @Test
    public void aChangedIntervalReschedulesAndANonNumericOneStopsMocking() {
        // A 60-second interval makes the first location the only one for a while, so the later
        // change to 100 ms is what brings in the new latitude 10.
        AppPrefs.putStringOrRemove(app, "updateInterval", "60000");
        FakeGPSService service = start(startIntent());
        awaitFix("wifi", 48.85);

        AppPrefs.putDouble(app, "latitude", 10);
        AppPrefs.putStringOrRemove(app, "updateInterval", "100");
        awaitFix("wifi", 10);

        AppPrefs.putStringOrRemove(app, "updateInterval", "often");
        // Checked without await, so a non-numeric interval must stop the service by the time the
        // preference write returns.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(testProviders().isEmpty());
    }

    @Test
    public void autoAltitudeStoresTheElevationOnlyFromAnOkAnswer() throws Exception {
        List<String> requests = new ArrayList<>();
        Queue<String> bodies = new ConcurrentLinkedQueue<>();
        // Served in order: the first request gets a non-OK status, and the second gets an OK
        // answer with elevation 123.5.
        bodies.add("{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
        bodies.add("{\"status\":\"OK\",\"results\":[{\"elevation\":123.5}]}");
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            byte[] body = bodies.remove().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String proxyPort = System.getProperty("http.proxyPort");
        // The previous proxy port is saved first so that the finally block can put it back.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            AppPrefs.putBoolean(app, "autoAltitude", true);
            start(new Intent("com.dramevan.gps.START").putExtra("no_history", true));
            await(() -> requests.size() == 1);
            // After the first request, another 300 ms gives a late write time to show, and the
            // stored altitude must still be 65.
            Thread.sleep(300);
            assertEquals("65", AppPrefs.getLocationAltitude(app));

            // Changing the stored latitude triggers a second lookup, whose URL carries both
            // coordinates with six decimals.
            AppPrefs.putDouble(app, "latitude", 27.9881);
            await(() -> AppPrefs.getLocationAltitude(app).equals("123.5"));
            assertEquals("http://maps.googleapis.com/maps/api/elevation/json?locations=27.988100,2.350000&sensor=false",
                    requests.get(1));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            server.stop(0);
        }
    }
}
