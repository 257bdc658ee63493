package com.dramevan.gps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramevan.gps.AppPrefs;
import com.dramevan.gps.util.ServiceController;

/**
 * Starts mocking the stored place after a reboot when "start on boot" is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && AppPrefs.isStartOnBoot(context)) {
            ServiceController.startFakeGps(context);
        }
    }
}
