/*
 * Starts and stops the fake GPS service through explicit intents that differ only in their action
 * string. Both go through startService, so the service's own command handling decides what the
 * stop action does. isFakeGpsRunning checks for the service by scanning the running services for
 * its class name.
 */
package com.dramevan.gps.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dramevan.gps.service.FakeGPSService;

public class ServiceController {
    public static void startFakeGps(Context context) {
        Intent intent = new Intent(context, FakeGPSService.class);
        intent.setAction("com.dramevan.gps.START");
        context.startService(intent);
    }
    
    public static void stopFakeGps(Context context) {
        Intent intent = new Intent(context, FakeGPSService.class);
        intent.setAction("com.dramevan.gps.STOP");
        context.startService(intent);
    }
    
    public static boolean isFakeGpsRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The service counts as running when any listed entry's class name matches it exactly.
        // Recent Android releases list only the caller's own services, which is enough to find
        // this app's service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FakeGPSService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
