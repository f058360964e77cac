/*
 * Restarts the SelfLocationUpdate service when it is not running. Each broadcast looks the service
 * up in the running-services list. It starts the service if it is absent and only logs if it is
 * present. setAlarm schedules a repeating wakeup alarm aimed at this receiver, so after it is
 * called the check repeats on a two-second interval. isConnected is an unrelated connectivity
 * helper.
 */
package com.selsavia.reciver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.selsavia.services.SelfLocationUpdate;

public class keepLiveService extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent serviceIntent = new Intent(context, SelfLocationUpdate.class);
        // Checking first avoids sending a fresh start command, which would deliver another
        // onStartCommand, to a service that is already running.
        if (!isMyServiceRunning(context, SelfLocationUpdate.class)) {
            context.startService(serviceIntent);
        } else {
            Log.d("Location Service...", "running.......");
        }


    }


    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false at once when there is no active network; otherwise the network must be
        // both available and connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
        return isConnected;

    }

    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name across every running service, with no cap
            // on how many are listed.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public void setAlarm(Context context) {

        Log.d("services is Running...", "Set.......");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, keepLiveService.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The Intent targets keepLiveService, so this PendingIntent differs from
        // SampleAlarmReceiver's even though both use request code 0. FLAG_UPDATE_CURRENT makes
        // repeated calls replace this alarm rather than add a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 1000 * 2 = 2,000 ms between triggers, with the first at the current time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (1000 * 2 ), pendingIntent);

    }

}
