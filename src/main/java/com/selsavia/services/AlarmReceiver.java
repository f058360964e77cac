/*
 * Turns an alarm broadcast into a "Prayer Time" notification that opens MainActivity. onReceive
 * copies the Context, the "title" extra and the optional "path" extra into fields, then picks a
 * builder by API level. createNotification goes through a notification channel on Android O and
 * later; sendNotification builds without a channel below O. Both choose the sound by the same
 * rule: a "mute" preference of 1 means no sound, a non-blank path is parsed as the sound URI, and
 * otherwise the default notification sound is used. Both builders read cxt, so they depend on
 * onReceive having set it first.
 */
package com.selsavia.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.utils.UtilMethod;

public class AlarmReceiver extends BroadcastReceiver {

    private NotificationManager notifManager;
    Context cxt;
    Bundle bun;
    String title,path;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("Receive"," qwer" + intent);

        cxt = context;

        Bundle extras = intent.getExtras();
        bun = extras;
        // When the "path" key is absent, the field keeps its current value (null on a new
        // instance), which falls through to the muted or default sound later.
        if (extras.containsKey("path")) {
            path= extras.getString("path");
        }
        title= extras.getString("title");

        // Build.VERSION_CODES.O is API 26, the level from which notifications must be posted to a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.v("Body ","nbackground");
            createNotification(path,title);
        } else {

            // The empty Intent is only a starting value; sendNotification replaces it with a
            // MainActivity intent.
            Intent intent1 = new Intent();
            sendNotification(path,intent1,title);
        }
    }


    public void createNotification(String sound, String title) {

        // This MainActivity intent is the fallback if the try block below throws; the try rebuilds
        // it with an empty Bundle attached.
        Intent mIntent = new Intent(cxt, MainActivity.class);
        try {


            Bundle bundle = new Bundle();

            mIntent = new Intent(cxt, MainActivity.class);
            mIntent.putExtras(bundle);

        } catch (Exception e) {
            Log.v("Body EXception " , " "+e);
            e.printStackTrace();

        }

        // The manager is fetched once and cached in the field for later calls on this instance.
        if (notifManager == null) {
            notifManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // A fixed id of 1002 means each new notification from this method replaces the previous
        // one still shown, rather than stacking.
        int mNotificationId = 1002;
        Notification mNotification;

        Uri soundUri;
        // The mute preference is checked first, so muting wins even when a sound path was
        // supplied.
        if (UtilMethod.getIntSharedPreference(cxt, "mute") == 1) {
            soundUri = null;
        } else if ( !UtilMethod.isStringNullOrBlank(sound)){
            soundUri = Uri.parse(sound);
        }else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        // One channel per sound ("..._null" while muted)
        String channelId = "my_package_channel_" + soundUri;


        NotificationCompat.Builder notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {



            // Create the channel only if it does not exist yet

            if (notifManager.getNotificationChannel(channelId) == null){


                // Sound, vibration and importance are fixed when the channel is first created,
                // so each sound has its own channel.
                NotificationChannel channel = new NotificationChannel(channelId, "my_package_channel",importance);
                channel.setDescription("my_package_first_channel");
                channel.enableVibration(true);
                // Vibration patterns alternate wait and vibrate durations in milliseconds,
                // starting with a 100 ms wait.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                // A null soundUri here makes the channel silent, and that channel, keyed by the
                // sound, stays silent.
                channel.setSound(soundUri,
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());


                notifManager.createNotificationChannel(channel);
            }

            notification = new NotificationCompat.Builder(cxt,channelId);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a receiver
            // Context, not from an Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Request code 1 with FLAG_ONE_SHOT gives a PendingIntent that can be sent only once;
            // sendNotification uses the same request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 1, mIntent, PendingIntent.FLAG_ONE_SHOT);
            // On O and later the channel's sound and vibration take effect, so the
            // per-notification setSound and setVibrate mainly matter on older releases. The
            // content text is built by concatenation: a title of "Asr" gives "Asr is on time", and
            // a null title gives "null is on time".
            notification
                    .setContentTitle("Prayer Time")
                    .setSmallIcon(R.drawable.logo)
                    .setContentText(title+ " is on time")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker("message")
                    .setSound(soundUri)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        }else{
            // This branch runs only if the method is called below O. It uses the channel-less
            // constructor and the generic texts "Message" and "Alert", with the priority set
            // directly.
            notification = new NotificationCompat.Builder(cxt);
            mIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 1, mIntent, PendingIntent.FLAG_ONE_SHOT);

            notification
                    .setContentTitle("Message")
                    .setSmallIcon(R.drawable.logo)
                    .setContentText("Alert")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker("Msg")
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(soundUri);

        }


        mNotification = notification.build();

        // notify posts the notification, or replaces the one already shown with id 1002.
        notifManager.notify(mNotificationId, mNotification);



    }

    /**
     * Builds the notification without a channel, for releases below O. playIntent is overwritten
     * with a MainActivity intent unless that step throws.
     */
    private void sendNotification(String sound, Intent playIntent, String title){


        Intent mIntent = playIntent;

        try {
            Bundle bundle = new Bundle();

            mIntent = new Intent(cxt, MainActivity.class);
            mIntent.putExtras(bundle);

        } catch (Exception e) {
            Log.v("RideData Exception " , " "+e);
            e.printStackTrace();

        }

        // The NEW_TASK, MULTIPLE_TASK and EXCLUDE_FROM_RECENTS flags match those of the O branch
        // of createNotification, so MainActivity opens the same way from both.
        mIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 1, mIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri=null;
        if (UtilMethod.getIntSharedPreference(cxt, "mute") == 1) {
            soundUri = null;
        } else if ( !UtilMethod.isStringNullOrBlank(sound)){
            soundUri = Uri.parse(sound);
        }else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(cxt);
        // From Lollipop (API 21) on, the builder also gets the logo as a large icon and a
        // transparent accent colour; earlier releases get only the small icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            notification.setSmallIcon(R.drawable.logo);
            Bitmap icon = BitmapFactory.decodeResource(cxt.getResources(),
                    R.drawable.logo);
            notification.setColor(cxt.getResources().getColor(android.R.color.transparent));
            notification.setLargeIcon(icon);
        }
        else
        {
            notification.setSmallIcon(R.drawable.logo);
        }

        try {
            notification.setContentTitle("Prayer Time");
            // The wording differs from the O path: a title of "Asr" gives "Asr time is on".
            notification.setContentText(title+" time is on");

        } catch (Exception e) {
            e.printStackTrace();
        }


        notification.setAutoCancel(true);
        Log.i(">>>>>>>>>>>>>>"," Sound Enable");
        notification.setSound(soundUri);

        Log.i(">>>>>>>>>>>>>>"," Vibration Enable");
        // Nine 500 ms values: a 500 ms wait, then four on/off cycles of 500 ms each.
        notification.setVibrate(new long[] { 500, 500, 500, 500, 500, 500, 500, 500, 500 });

        notification.setContentIntent(pendingIntent);

        notification.setSound(soundUri);
        // In the expanded view, BigTextStyle shows the fixed text "message" in place of the
        // content text.
        notification.setStyle(new NotificationCompat.BigTextStyle()
                .bigText("message"));
        NotificationManager notificationManager = (NotificationManager)
                cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 11 is separate from createNotification's 1002, so notifications from the two builders
        // never replace each other.
        notificationManager.notify(11,
                notification.build());

    }
}
