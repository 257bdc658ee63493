/*
 * Holds a weak reference to the running Application and checks whether this app may act as a mock
 * location provider.
 */
package com.dramevan.gps;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.ref.WeakReference;

public class BaseApplication extends Application {
    private static WeakReference instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Weak, so the static field does not by itself keep the Application alive; it is filled
        // once per process start.
        instance = new WeakReference<>(this);
    }

    public static boolean isMockLocationEnabled(Context context) {
        boolean isMockLocation = false;
        try {
            // Below API 23 the global mock_location secure setting is read. From API 23 the
            // mock-location app-op is checked for this process's uid and package.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                isMockLocation = !Settings.Secure.getString(context.getContentResolver(), "mock_location").equals("0");
            } else {
                AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "com.dramevan.gps") == AppOpsManager.MODE_ALLOWED);
            }
        } catch (Exception e) {
            return isMockLocation;
        }
        return isMockLocation;
    }

}
