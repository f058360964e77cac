package com.selsavia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;

/**
 * Started by reciver.keepLiveService when it is not running: stores the device's current location
 * in the session, where the prayer calendar and the nearby screens read it, and stops.
 */
public class SelfLocationUpdate extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            AppSession appSession = new AppSession(this);
            appSession.setCurrentLatitude(gps.getLatitude());
            appSession.setCurrentLongitude(gps.getLongitude());
            Log.v("Location updated", gps.getLatitude() + "," + gps.getLongitude());
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
