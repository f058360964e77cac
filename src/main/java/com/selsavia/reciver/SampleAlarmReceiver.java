/*
 * Receives broadcasts and logs whether the SelfLocationUpdate service is among the running
 * services. It starts nothing itself. setAlarm schedules a repeating wakeup alarm whose broadcast
 * comes back to this same receiver, so once it has been called onReceive repeats the check about
 * once a minute. isConnected is a separate connectivity check that works from whatever Context it
 * is given.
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

public class SampleAlarmReceiver extends BroadcastReceiver
{
    // The app's AlarmManager, which provides access to the system alarm services.
    private AlarmManager alarmMgr;
    // The pending intent that is triggered when the alarm fires.
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The check only writes a log line either way, so a stopped service stays stopped here.
        if (!isMyServiceRunning(context, SelfLocationUpdate.class)) {
            Log.d("as...", "NOt running.......");
        } else {
            Log.d(" asd...", "running.......");
        }
    }


    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Short-circuit evaluation means a null active network (no network at all) returns false
        // before isAvailable or isConnected are called; otherwise both must be true.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
        return isConnected;

    }

    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list, and the match compares fully qualified class
        // names, so only com.selsavia.services.SelfLocationUpdate itself counts.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public void setAlarm(Context context) {

        Log.d("GetDayInfoAlarm...", "Set.......");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while the package is
        // in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so
        // calling setAlarm again replaces the existing alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is the current time, so it fires at once; the interval is 1000 * 60 =
        // 60,000 ms, one minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (1000 * 60 ), pendingIntent);

    }

}
