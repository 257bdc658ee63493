package com.dramevan.gps.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.R;
import com.dramevan.gps.activities.MainActivity;
import com.dramevan.gps.util.LocationHelper;
import com.dramevan.gps.database.MyContentProvider;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FakeGPSService extends Service {
  private Random random;

  private LocationHelper altitudeHelper;

  private LocationManager locationManager;
  private NotificationManager notificationManager;
  private Handler handler;

  private Timer timer;

  private NotificationCompat.Builder notificationBuilder;

  /**
   * A preference changed while the service is alive takes effect without a restart.
   */
  SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
      new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
          if (key.equals("latitude") || key.equals("longitude")) {
            // Update altitude if Auto altitude is enabled
            refreshAltitude();
          } else if (key.equals("updateInterval")) {
            // update interval
            if (timer != null) {
              // A cancelled Timer cannot be scheduled again, so the interval change is applied by
              // building a new one.
              timer.cancel();
              timer = null;
            }

            // Restart timer
            startLocationTimer();
          }
        }
      };

  /**
   * Returns 0.0 for null, unparseable or unsupported types. Callers treat 0.0 as "no value".
   */
  private static double parseCoordinate(Object coordinate) {
    double result = 0.0;

    try {
      // Check coordinate's data type
      if (coordinate instanceof Double) {
        result = (Double) coordinate;
      } else if (coordinate instanceof Integer) {
        // Int coordinates are stored in microdegrees
        result = ((Integer) coordinate) / 1E6;
      } else if (coordinate instanceof String) {
        // Try to parse use standard parseDouble.
        result = Double.parseDouble(coordinate.toString());
      }
    } catch (NullPointerException npe) {
      // Unparseable value, fall back to 0
    } catch (NumberFormatException nfe) {
      // Unparseable value, fall back to 0
    }

    return result;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Not used
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Initialize the system services and some variables
    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    random = new Random();
    handler = new Handler();
    altitudeHelper = new LocationHelper(this);

    // Register preference listener
    SharedPreferences preferences = AppPrefs.getPrefs(this);
    preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppPrefs.getPrefs(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);

    // Stop updating
    try {
      stopMocking();
    } catch (Exception e) {
      // Ignore errors while shutting down
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A restart with a null intent asks not to be restarted again.
    int result = START_STICKY;

    if (intent == null || intent.getAction() == null) {
      // Service restarted
      result = START_NOT_STICKY;
    } else if (intent.getAction().equals("com.dramevan.gps.START")) {
      // Set coordinates from received Intent
      if (intent.hasExtra("lat")) {
        double latitude = parseCoordinate(intent.getExtras().get("lat"));
        // A coordinate of exactly 0.0 cannot be set through an intent. It is skipped, and the
        // stored value is kept.
        if (latitude != 0.0) {
          AppPrefs.putDouble(this, "latitude", latitude);
        }
      }

      if (intent.hasExtra("long")) {
        double longitude = parseCoordinate(intent.getExtras().get("long"));
        if (longitude != 0.0) {
          AppPrefs.putDouble(this, "longitude", longitude);
        }
      }

      // Remove the previous mock/test providers
      removeTestProviders();
      // Show the notification
      showForegroundNotification();
      // Setup providers
      setupTestProviders();
      // Fetch altitude if Auto altitude is enabled
      refreshAltitude();
      // Start location update timer
      startLocationTimer();

      Toast message = Toast.makeText(FakeGPSService.this, R.string.toast_started, Toast.LENGTH_LONG);
      message.setGravity(Gravity.CENTER, 0, 0);
      message.show();

      // Leaving out "no_history" or passing false both save the location.
      if (!intent.getBooleanExtra("no_history", false)) {
        // Save new location to the Database
        saveToHistory();
      }
    } else if (intent.getAction().equals("com.dramevan.gps.STOP")) {
      // Cancel notification and stop self.
      stopMocking();

      Toast message = Toast.makeText(FakeGPSService.this, R.string.toast_stopped, Toast.LENGTH_LONG);
      message.setGravity(Gravity.CENTER, 0, 0);
      message.show();
    }

    return result;
  }

  /**
   * Shows a status bar notification
   */
  private void showForegroundNotification() {
    notificationBuilder = new NotificationCompat.Builder(FakeGPSService.this);

    // Set notification icon according to Notification Icon Visible settings
    notificationBuilder.setSmallIcon(AppPrefs.isShowNotificationIcon(FakeGPSService.this) 
        ? R.drawable.ic_notification_24dp : 0);

    // Set the title
    notificationBuilder.setContentTitle(getString(R.string.app_name));

    // Intent to pause the service
    PendingIntent stopPendingIntent = PendingIntent.getService(FakeGPSService.this, 0,
        new Intent(FakeGPSService.this, FakeGPSService.class).setAction("com.dramevan.gps.STOP"), 0);

    // This intent will be called when notification clicked
    Intent notificationIntent = new Intent(FakeGPSService.this, MainActivity.class);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(FakeGPSService.this, 0, 
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_CANCEL_CURRENT);

    notificationBuilder.setContentIntent(pendingIntent).setOngoing(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      notificationBuilder.setColor(Color.WHITE);
      notificationBuilder.setCategory(NotificationCompat.CATEGORY_STATUS);
    }

    // Hide time
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // On Android 4.2 Hide the timestamp
      notificationBuilder.setShowWhen(false);

      // Lowest priority when the icon is hidden
      if (!AppPrefs.isShowNotificationIcon(FakeGPSService.this))
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
    } else {
      // Hide the timestamp
      notificationBuilder.setWhen(0L);
    }

    // Show pause button for Android >= 4.1
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      notificationBuilder.addAction(android.R.drawable.ic_media_pause, getString(R.string.pause),
          stopPendingIntent);

    // Show the notification as foreground service
    startForeground(100, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? notificationBuilder.build() : notificationBuilder.getNotification()));
  }

  /**
   * Runs on the Timer thread. Any failure ends mocking, which stops the service.
   */
  @SuppressLint("NewApi") private void updateMockLocation(double latitude, double longitude) {
    try {
      // Mock location provider to set the mocked location on
      // If Spoof Wi-Fi is enabled use a Wi-Fi provider. Otherwise use a GPS provider.
      String mockProvider =
          AppPrefs.isSpoofWifi(getApplicationContext()) ? "wifi" : LocationManager.GPS_PROVIDER;

      // Create the location object filled in with necessary data
      Location mockLocation = new Location(mockProvider);
      mockLocation.setLatitude(latitude);
      mockLocation.setLongitude(longitude);
      // Backdates the fix by 0 to 199 ms.
      mockLocation.setTime(System.currentTimeMillis() - random.nextInt(200));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
      }
      
      // Set some random speed between 0.0 - 0.700 m/s
      mockLocation.setSpeed(random.nextFloat() * 0.7f);

      // Set current accuracy in settings and generate random accuracy between 0.00 and 5.00 
      // to add some variation
      mockLocation
          .setAccuracy(Float.parseFloat(AppPrefs.getLocationAccuracy(FakeGPSService.this)) + random.nextFloat()
              * 5f);

      // Set current altitude in settings and generate random altitude between 0.00 and 5.00
      // to add some variation
      mockLocation
          .setAltitude(Float.parseFloat(AppPrefs.getLocationAltitude(FakeGPSService.this)) + random.nextFloat() * 5f);

      // Simulate moving
      if (AppPrefs.isSimulateMoving(FakeGPSService.this)) {
        // Generate a position delta around the center of mock location

        double newX = 1 - 2 * random.nextDouble();// Random float between -1 and 1
        // (newX, y) lies on the unit circle, so every offset has the same length, radius, and only
        // its direction varies.
        double y = (random.nextBoolean() ? 1 : -1)
            * Math.sqrt(1 - newX * newX); // Calculated using newX value

        // Distance in Meters
        float distance = Math.max(Float.parseFloat(AppPrefs.getMoveDistance(FakeGPSService.this)), 0.2f);
        // The offset is in degrees. For example, 15 gives 15 / 75000 = 0.0002, and the 0.2 floor
        // gives about 0.0000027.
        float radius = distance / 75000f;

        // Set changes on the mocked location
        mockLocation.setLongitude(newX * radius + mockLocation.getLongitude());
        mockLocation.setLatitude(y * radius + mockLocation.getLatitude());
      }

      // Try to set the mocked location
      try {
        locationManager.setTestProviderLocation(mockProvider, mockLocation);
      } catch (SecurityException e) {
        // setTestProviderLocation throws SecurityException if Mock Locations option is disabled
        // we don't spam user with thousands of SecurityExceptions so we just exit with a message.
        handler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(getApplicationContext(), R.string.enable_mock_back, Toast.LENGTH_LONG).show();
          }
        });
        stopMocking();
        return;
      } catch (Exception e) {
        // Try to setup providers again
        if (!setupTestProviders())
          stopMocking();
      }

      if (notificationBuilder != null && notificationManager != null) {
        // Use Notification to show data in status bar
        notificationBuilder.setContentText(getString(R.string.lat_long, mockLocation.getLatitude(),
            mockLocation.getLongitude()));

        // Reusing id 100 replaces the foreground notification rather than adding a second one.
        notificationManager.notify(100, notificationBuilder.build());
      }
    } catch (Exception e) {
      stopMocking();
    }
  }

  private void saveToHistory() {
    // The coordinates are read once here, so the saved entry matches the location at start even if
    // preferences change before geocoding returns.
    final LatLng latLng = new LatLng(Double.parseDouble(AppPrefs.getLatitude(getApplicationContext())), 
        Double.parseDouble(AppPrefs.getLongitude(getApplicationContext())));
    
    LocationHelper.reverseGeocode(this, latLng, new LocationHelper.GeocodeCallback() {       
      @Override
      public void onSuccess(List<Address> addresses) {
        // A successful lookup with no addresses stores nothing. Only onError stores an entry
        // without a name.
        if (addresses.size() > 0) {
          ContentValues item = new ContentValues();
          item.put("location_name", addresses.get(0).getAddressLine(0));
          item.put("latitude", latLng.latitude);
          item.put("longitude", latLng.longitude);
          item.put("zoom", AppPrefs.getMapZoom(getApplicationContext()));
          item.put("date", System.currentTimeMillis());
          getContentResolver().insert(MyContentProvider.HISTORY_URI, item);
        }
      }
      
      @Override
      public void onError(Exception error) {
        ContentValues item = new ContentValues();
        item.put("location_name", getString(R.string.unknown_location));
        item.put("latitude", latLng.latitude);
        item.put("longitude", latLng.longitude);
        item.put("zoom", AppPrefs.getMapZoom(getApplicationContext()));
        item.put("date", System.currentTimeMillis());
        getContentResolver().insert(MyContentProvider.HISTORY_URI, item);  
      }
    });
  }
  
  private boolean setupTestProviders() {
    try {
      // addTestProvider throws IllegalArgumentException when the provider already exists, so the
      // old one is removed and added again.
      locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, true, false, false, 
          true, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
    } catch (IllegalArgumentException iae) {
      // Try to remove the currently configured test provider
      try {
        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);

        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, true, false, false, 
            true, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
      } catch (SecurityException se) {
        // Returns false only when the re-add is refused. updateMockLocation then stops mocking.
        return false;
      }
    }

    try {
      locationManager.addTestProvider("wifi", true, false, true, false, 
          false, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE);
    } catch (IllegalArgumentException e1) {
      // Provider already exists
    }

    // Enable the mock providers
    locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
    locationManager.setTestProviderEnabled("wifi", true);
    
    return true;
  }

  private void startLocationTimer() {
    try {
      timer = new Timer();
      // The first update fires after 500 ms, then repeats every updateInterval milliseconds. A
      // non-numeric interval stops mocking.
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // Start Location update service with current configuration
          updateMockLocation(Double.parseDouble(AppPrefs.getLatitude(getApplicationContext())),
              Double.parseDouble(AppPrefs.getLongitude(getApplicationContext())));
        }
      }, 500, Long.parseLong(AppPrefs.getUpdateInterval(FakeGPSService.this)));
    } catch (Exception e) {
      e.printStackTrace();
      stopMocking();
    }
  }

  private void refreshAltitude() {
    // Read Fetch Altitude setting 
    if (AppPrefs.isAutoAltitude(FakeGPSService.this) && altitudeHelper != null) {
      altitudeHelper.fetchAltitude();
    }
  }

  private void stopMocking() {
    // Remove the mocked test location providers
    removeTestProviders();

    // Remove the notification
    stopForeground(true);
    // Id 100 matches startForeground and the notify calls in updateMockLocation.
    notificationManager.cancel(100);

    // Notify the UI that the service stopped
    Intent updateUIIntent = new Intent("update.ui.action");
    updateUIIntent.putExtra("service_stopped", true);
    // Listeners filter on "update.ui.action" and read the "service_stopped" extra.
    sendBroadcast(updateUIIntent);

    // We should also stop the service
    stopSelf();
  }

  private void removeTestProviders() {
    try {
      // Cancelling the timer first stops further calls to updateMockLocation before the providers
      // are removed.
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    } catch (Exception e) {
      if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
        try {
          locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
          locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
          // Ignore
        }
        return;
      }
      
      if (locationManager.getProvider("wifi") != null) {
        try {
          locationManager.setTestProviderEnabled("wifi", false);
          locationManager.removeTestProvider("wifi");
        } catch (Exception ex) {
          e.printStackTrace();
        }
      }

      return;
    }

    // Disable mock provider before removing
    try {
      // Providers are disabled before removal. Each step is attempted even if the provider is
      // missing.
      locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
      locationManager.setTestProviderEnabled("wifi", false);
    } catch (Exception e) {
      // Don't throw exceptions.
    }

    // Remove mock providers
    try {
      locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
      locationManager.removeTestProvider("wifi");
    } catch (Exception e) {
      // Don't throw exceptions.
    }
  }
}
