/*
 * Shows a list of prayer tunes fetched from the server, lets the user preview each one, and
 * schedules a chosen tune as an alarm for one prayer time. The fragment's arguments supply the
 * prayer title, alarm time text, month, year and position. callRingtoneAPI then fills a
 * RingtoneAdapter whose two click callbacks drive the rest. A row tap goes to playAudio, which
 * keeps one MediaPlayer and the playing row index in fields shared with the adapter. A set tap
 * runs checkStoragePermission, then the setNotification dialog, then DownloadingTask, which saves
 * the tune to external storage in the background and then, on the main thread, records the time in
 * a stored list and sets an AlarmManager alarm.
 */
package com.selsavia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.RingtoneAdapter;
import com.selsavia.databinding.FragmentPrayerDetailBinding;
import com.selsavia.dto.NotificationDTO1;
import com.selsavia.dto.PrayerDetailDTO;
import com.selsavia.services.AlarmReceiver;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnPermissonResult;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for the four navigation views registered in onViewCreated, and owns
 * the player and list state that the adapter callbacks work on.
 */
public class PrayerDetailFragment  extends Fragment implements AppConstants, View.OnClickListener {
    /**
     * Set from getActivity() in onViewCreated and used as the context everywhere, including inside
     * DownloadingTask after the download finishes.
     */
    public Context cxt;
    FragmentPrayerDetailBinding fragmentPrayerDetailBinding;
    /**
     * Replaced wholesale by each successful API response; the click callbacks index into whatever
     * list it holds at click time, using the positions the adapter shows.
     */
    ArrayList<PrayerDetailDTO> detailDTOS = new ArrayList<>();
    Activity activity;
    /**
     * Compared against the prayer-name strings in onPostExecute to choose the alarm request code;
     * the empty default matches none of them.
     */
    String title = "";
    Bundle bun = null;
    AppSession appSession;
    /**
     * Read from the arguments; month, year and pos are joined into the alarm's request code, so
     * different values give different alarms.
     */
    int pos, month, year;
    /**
     * Time text for the alarm, parsed by utilities.formateDate1 and also handed to the adapter;
     * when it is blank or does not parse, no alarm is set.
     */
    String date_alarm;
    private MediaPlayer player;
    /**
     * True when no tune is playing, so the next tap starts one; false while the player runs.
     */
    boolean audioStatus = true;
    private Uri audio;
    RingtoneAdapter ringtoneAdapter;
    /**
     * Index of the row currently playing, -1 for none; passed to the adapter through updateData so
     * it can mark that row.
     */
    int position1 = -1;
    Utilities utilities;
    private NotificationManager notifManager;
    /**
     * Sent with the tune request; it is left empty, so the request carries no parameters.
     */
    private ArrayList<HashMap<String, String>> parameterList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentPrayerDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_prayer_detail, container, false);
        return fragmentPrayerDetailBinding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for checkStoragePermission, which needs an Activity for Dexter.
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        // Each argument is read only when present, so missing keys leave the defaults: empty
        // title, null date_alarm and zero for the numbers.
        bun = getArguments();
        if (bun != null) {
            if (bun.containsKey("title")) {
                title = bun.getString("title");

            }
            if (bun.containsKey("date_time")) {
                date_alarm = bun.getString("date_time");

            }
            if (bun.containsKey("month")) {
                month = bun.getInt("month");

            }
            if (bun.containsKey("year")) {
                year = bun.getInt("year");

            }
            if (bun.containsKey("pos")) {
                pos = bun.getInt("pos");

            }
        }


        // The header gets the fixed prayer string, not the title itself, and only when a title was
        // passed.
        if (!UtilMethod.isStringNullOrBlank(title)) {
            fragmentPrayerDetailBinding.header.setText("" + cxt.getResources().getString(R.string.prayer));
        }
        fragmentPrayerDetailBinding.dashboardLayout.setOnClickListener(this);
        fragmentPrayerDetailBinding.newsLayout.setOnClickListener(this);
        fragmentPrayerDetailBinding.selsaviaTv.setOnClickListener(this);
        fragmentPrayerDetailBinding.back.setOnClickListener(this);
        // Loading starts as soon as the view exists; the list stays empty until the response
        // arrives.
        callRingtoneAPI();

    }

    public void callRingtoneAPI() {
        // Without a network connection the user sees a dialog and no request is made, so the list
        // stays empty.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted listener = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // nextValue shows whether the top level is an object or an array; only an
                    // object holding a "data" array is handled, and anything else leaves the list
                    // as it was.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if ((json instanceof JSONObject)) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray json_member = jsonObject.getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<PrayerDetailDTO> at runtime, so Gson builds DTOs rather than
                        // maps.
                        Type type = new TypeToken<ArrayList<PrayerDetailDTO>>() {
                        }.getType();
                        detailDTOS = gson.fromJson(json_member.toString(), type);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        Log.v("Detail Size", " " + detailDTOS.size());
                        fragmentPrayerDetailBinding.ringtoneList.setLayoutManager(layoutManager);
                        // The adapter receives both callbacks, the current playing index and the
                        // alarm time text, so a reload keeps a playing row marked.
                        ringtoneAdapter = new RingtoneAdapter(cxt, detailDTOS, onItemClickCallback, position1, onSetNotificationItemClickCallback, date_alarm);
                        fragmentPrayerDetailBinding.ringtoneList.setAdapter(ringtoneAdapter);
                    }
                } catch (Exception e) {
                    // A JSON error, a missing "data" key or a layout problem is only logged; the
                    // list stays as before.
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }


            }
        };

        parameterList = new ArrayList<HashMap<String, String>>();

        // The listener above receives the response text of this request to the "prayer-tune"
        // endpoint.
        new SSVolleyApiTask(cxt, BASE_URL + "prayer-tune", listener, parameterList, null, "", 0, true);
    }

    /**
     * Row tap: previews the tapped tune through playAudio with its media URL; the string
     * concatenation turns a null media value into the text "null".
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            if (detailDTOS != null) {
                playAudio(detailDTOS.get(position).getMedia() + "", position);
            }
        }
    };

    /**
     * Set tap: storage permission first, then a confirmation dialog, then a download that ends in
     * an alarm; the permission is needed because the tune is written to external storage.
     */
    OnItemClickListener.OnItemClickCallback onSetNotificationItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            try {

                OnPermissonResult permissonResult = new OnPermissonResult() {
                    @Override
                    public void onPermissionResult(boolean result) {
                        Log.v("Result ", " " + result);
                        // The tap position is captured, so the tune is read from detailDTOS as it
                        // stands when permission is granted.
                        if (result)
                            setNotification("Do you want to set the ringtone", "" + detailDTOS.get(position).getMedia(), detailDTOS.get(position).getId() + "");
                    }
                };
                // On Android M and newer the callback may run only after the system dialog; on
                // older versions it runs before this call returns.
                checkStoragePermission(activity, permissonResult);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /***
     * method for getting storage permission from the user
     *
     */
    public void checkStoragePermission(Activity activity, final OnPermissonResult onPermissonResult) {
        // Runtime permission prompts exist only from Android M; older versions grant manifest
        // permissions at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(activity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Success only when no permission was denied; on any denial the callback is
                    // never called, so nothing further happens.
                    if (report.getDeniedPermissionResponses().size() == 0) {
                        onPermissonResult.onPermissionResult(true);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continuing the request shows the system dialog again instead of a custom
                    // rationale.
                    token.continuePermissionRequest();
                }
            }).onSameThread()
                    .check();
        } else {
            onPermissonResult.onPermissionResult(true);
        }
    }

    /**
     * path is the tune's media URL and ringtone_id is stored with the alarm; the message passes
     * through Html.fromHtml, so simple tags display formatted.
     */
    public void setNotification(String message, String path, String ringtone_id) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
            builder.setTitle("");
            builder.setMessage(Html.fromHtml(message));
            // Not cancelable, so the user has to choose Yes or No.
            builder.setCancelable(false);
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Yes starts the download; a new task is built on every tap because an
                    // AsyncTask instance can be executed only once.
                    new DownloadingTask(path, ringtone_id).execute();
                }

            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles preview playback: each tap starts the tapped row, pauses the same row, or switches
     * rows. Example: tapping row 2 when idle starts it (position1 2); tapping row 2 again pauses
     * it (position1 -1); tapping row 4 while row 2 plays releases row 2's player and starts row 4.
     */
    public void playAudio(String url, int position) {
        if (audioStatus) {
            audio = Uri.parse(url);
            // A paused tune's player is dropped here, so it is released first.
            if (player != null) {
                player.release();
            }
            // create prepares the player before returning, so this call waits until the source is
            // ready.
            player = MediaPlayer.create(cxt, audio);
            // create gives null when the tune cannot be prepared: nothing plays and no row shows pause.
            if (player == null) {
                return;
            }
            // State and adapter are updated before start, so the row is marked as soon as playback
            // begins.
            audioStatus = false;
            position1 = position;
            if (ringtoneAdapter != null) {
                ringtoneAdapter.updateData(position1);
            }
            player.start();
        } else {
            // Same row while playing: pause only; audioStatus true makes the next tap on any row
            // build a fresh player that starts from the beginning.
            if (position1 == position) {
                audioStatus = true;
                player.pause();
                position1 = -1;
                if (ringtoneAdapter != null) {
                    ringtoneAdapter.updateData(position1);
                }
            } else {
                // Different row while playing: the old player is paused and released before the
                // new one is created, so only one player exists at a time.
                audioStatus = true;
                player.pause();
                player.release();
                audio = Uri.parse(url);
                player = MediaPlayer.create(cxt, audio);
                if (player == null) {
                    // If the new tune cannot be prepared, the old player is already released, so
                    // no row stays marked.
                    position1 = -1;
                    if (ringtoneAdapter != null) {
                        ringtoneAdapter.updateData(position1);
                    }
                    return;
                }
                audioStatus = false;
                position1 = position;
                if (ringtoneAdapter != null) {
                    ringtoneAdapter.updateData(position1);
                }
                player.start();
            }


        }
        // Registered on whichever player is now current; when it plays to the end, it is released,
        // the field is nulled and the marked row is cleared, so the next tap starts fresh.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                player = null;
                audioStatus = true;
                position1 = -1;
                if (ringtoneAdapter != null) {
                    ringtoneAdapter.updateData(position1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops and frees the player when the view goes away; audioStatus is reset so a
            // recreated view starts idle.
            if (audio != null && player != null) {
                player.pause();
                player.release();
                player = null;
                audioStatus = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // News and TV each open a NewsDetailsFragment with a page address under "news_url",
        // replacing the container and adding to the back stack so back returns here.
        if (view == fragmentPrayerDetailBinding.newsLayout) {
            NewsDetailsFragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org.example/upcoming-events/");
            newsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view == fragmentPrayerDetailBinding.selsaviaTv) {
            NewsDetailsFragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org.example/org-tv/");
            newsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view == fragmentPrayerDetailBinding.back) {
            // Back is passed to the activity, which pops the back stack or closes.
            getActivity().onBackPressed();
        } else if (view == fragmentPrayerDetailBinding.dashboardLayout) {
            // Dashboard starts MainActivity and finishes the hosting activity, so the hosting
            // activity is not left behind it.
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }

    /**
     * Posts notification 1002, which opens MainActivity and plays the given audio URI as its
     * sound; posting again with the same id replaces the earlier one.
     */
    public void createNotification(String audio) {
        String CHANNEL_ID = "my_package_channel_1";// The id of the channel.
        CharSequence name = "my_package_channel";// The user-visible name of the channel.
        String Description = "my_package_first_channel";
        // The user-visible description of the channel.
        Intent intent = new Intent(cxt, MainActivity.class);

        try {
            Bundle bundle = new Bundle();

            // The intent is rebuilt with an empty bundle; the one built above is used only if this
            // throws.
            intent = new Intent(cxt, MainActivity.class);
            intent.putExtras(bundle);
        } catch (Exception e) {
            Log.v("Body EXception ", " " + e);
            e.printStackTrace();
        }


        if (notifManager == null) {
            notifManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = null;
        Notification myNotification = null;
        Uri sound = Uri.parse(audio);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On Android O and newer, sound and vibration belong to the channel; it is created
            // only when missing, and once created its sound stays fixed, so later calls with other
            // audio keep the first sound.
            NotificationChannel mChannel = notifManager.getNotificationChannel(CHANNEL_ID);
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                mChannel.setSound(sound, att);
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(cxt, CHANNEL_ID);
            // Request code 1 with FLAG_ONE_SHOT means the tap intent can be sent only once.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            pendingIntent = PendingIntent.getActivity(cxt, 1, intent, PendingIntent.FLAG_ONE_SHOT);

            builder.setContentTitle("message")
                    .setSmallIcon(R.drawable.logo)
                    .setContentText("title")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker("message")
                    .setSound(sound)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            // Before O, sound, vibration and high priority are set on the notification itself.
            builder = new NotificationCompat.Builder(cxt);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(cxt, 1, intent, PendingIntent.FLAG_ONE_SHOT);

            builder.setContentTitle("Message")
                    .setSmallIcon(R.drawable.logo).setContentText("Title")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker("Msg")
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(sound);
        }


        myNotification = builder.build();
        notifManager.notify(1002, myNotification);

    }


    /**
     * Posts notification 11 with the given sound, a big-text style and, on Lollipop and newer, a
     * large logo icon; tapping it opens MainActivity once.
     */
    private void sendNotification(String audio, Intent fallbackIntent) {

        // fallbackIntent is used only if building the new MainActivity intent throws.
        Intent intent = fallbackIntent;
        try {

            Bundle bundle = new Bundle();
            intent = new Intent(cxt, MainActivity.class);
            intent.putExtras(bundle);
        } catch (Exception e) {
            Log.v("RideData Exception ", " " + e);
            e.printStackTrace();
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = Uri.parse(audio);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(cxt);

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            notificationBuilder.setSmallIcon(R.drawable.logo);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            // A transparent accent colour keeps the small icon untinted by an app colour.
            notificationBuilder.setColor(getResources().getColor(android.R.color.transparent));
            notificationBuilder.setLargeIcon(icon);

        } else {
            notificationBuilder.setSmallIcon(R.drawable.logo);
        }

        try {
            notificationBuilder.setContentTitle("Title");
            notificationBuilder.setContentText("Message");
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationBuilder.setAutoCancel(true);

        Log.i(">>>>>>>>>>>>>>", " Sound Enable");
        notificationBuilder.setSound(defaultSoundUri);

        Log.i(">>>>>>>>>>>>>>", " Vibration Enable");
        notificationBuilder.setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500});
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSound(defaultSoundUri);

        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("message"));

        // Notifying with id 11 replaces any earlier notification with that id.
        NotificationManager notificationManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(11, notificationBuilder.build());
    }

    /**
     * Downloads one tune file and then schedules its alarm; doInBackground runs off the main
     * thread, and onPostExecute runs on the main thread afterwards with the fields it filled.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File tuneFolder = null;
        File outputFile = null;
        String downloadUrl = "";
        String fileName = "";
        String ringtone_id = "";

        public DownloadingTask(String downloadUrl, String ringtone_id) {
            this.downloadUrl = downloadUrl;
            this.ringtone_id = ringtone_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (outputFile != null) {
                    // The receiver gets the saved file path and the prayer title as extras when
                    // the alarm fires.
                    Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                    alarmIntent.putExtra("path", "" + outputFile.getPath());
                    alarmIntent.putExtra("title", title);

                    // The request code joins month, year, pos and a two-digit suffix per prayer
                    // name, so each prayer slot gets its own PendingIntent. Example: month 3, pos
                    // 5, Fajr and a four-digit year Y give "3"+Y+"5"+"01", an eight-digit number.
                    // With month up to 12 and pos under 100 the result stays below
                    // Integer.MAX_VALUE. If the title matches no name, requestID stays empty,
                    // Integer.valueOf throws and the catch below skips the alarm.
                    String requestID = "";
                    if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.fajr))) {
                        requestID = "" + month + year + pos + "01";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.asr))) {
                        requestID = "" + month + year + pos + "02";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.dhuhr))) {
                        requestID = "" + month + year + pos + "03";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.imsak))) {
                        requestID = "" + month + year + pos + "04";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.isha))) {
                        requestID = "" + month + year + pos + "05";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.maghrib))) {
                        requestID = "" + month + year + pos + "06";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.midnight))) {
                        requestID = "" + month + year + pos + "07";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.sunrise))) {
                        requestID = "" + month + year + pos + "08";
                    } else if (title.equalsIgnoreCase(cxt.getResources().getString(R.string.sunset))) {
                        requestID = "" + month + year + pos + "09";
                    }
                    // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same code and replaces
                    // its extras, and AlarmManager.set with an equal PendingIntent replaces the
                    // earlier alarm, so a new tune for the same slot does not add a second alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(requestID), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);
                    if (!UtilMethod.isStringNullOrBlank(date_alarm)) {

                        Date date = utilities.formateDate1(date_alarm);
                        if (date != null) {
                            // The stored list pairs alarm times with ringtone ids; an entry with
                            // the same millisecond time is overwritten, otherwise the new one is
                            // appended, and the list is created when none is stored.
                            ArrayList<NotificationDTO1> notificationArray = UtilMethod.getArrayList(cxt, "notification_list");
                            NotificationDTO1 notificationDTO = new NotificationDTO1();
                            notificationDTO.setMillisecond(date.getTime());
                            notificationDTO.setRingtone_id(ringtone_id);
                            boolean notifyExitsFlag = false;
                            if (notificationArray != null) {
                                for (int i = 0; i < notificationArray.size(); i++) {
                                    long milli = notificationArray.get(i).getMillisecond();
                                    if (date.getTime() == milli) {
                                        notifyExitsFlag = true;
                                        notificationArray.set(i, notificationDTO);
                                        break;
                                    }

                                }
                            }
                            if (!notifyExitsFlag) {
                                if (notificationArray != null) {
                                    notificationArray.add(notificationDTO);
                                } else {
                                    notificationArray = new ArrayList<>();
                                    notificationArray.add(notificationDTO);
                                }

                            }

                            // The list is written back under the same key, then the adapter
                            // redraws with the current playing index.
                            UtilMethod.saveArrayList(cxt, notificationArray, "notification_list");
                            if (ringtoneAdapter != null) {
                                ringtoneAdapter.updateData(position1);
                            }
                            // RTC_WAKEUP fires at the wall-clock time date.getTime() and wakes the
                            // device if it is asleep.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
                        }
                    }

                }

            } catch (Exception e) {
                // Any failure here, including an unmatched title, skips the remaining steps.
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // downloadUrl is the tune's media URL passed in from setNotification.
                URL url = new URL(downloadUrl);


                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                // A status other than OK is only logged; the steps below still run.
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("", "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());

                }

                // Files go into a PrayerApp folder at the external storage root, chosen only when
                // external storage is mounted.
                if (new CheckForSDCard().isSDCardPresent()) {
                    tuneFolder = new File(
                            Environment.getExternalStorageDirectory() + "/"
                                    + "PrayerApp");
                }
                if (!tuneFolder.exists()) {
                    Log.v("Come", "inside");
                    tuneFolder.mkdir();
                }
                // The name uses the current time in milliseconds, so each download gets a new file
                // instead of overwriting an earlier tune.
                fileName = new StringBuilder().append("media_").append(new Date().getTime()).toString();
                Log.v("Download ", " " + tuneFolder);
                outputFile = new File(tuneFolder, fileName + ".mp3");

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }


                // Both streams close when the copy ends, also when a read or write fails.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = c.getInputStream()) {
                    // Copies in 1024-byte chunks; len1 is the count actually read, so a short last
                    // chunk is written exactly.
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Nulling outputFile tells onPostExecute that the download failed, so no alarm is
                // set.
                outputFile = null;
            }
            return null;
        }
    }

    /**
     * Inner non-static helper, so an instance needs the fragment, as in doInBackground.
     */
    public class CheckForSDCard {
        // Check If SD Card is present or not method//
        public boolean isSDCardPresent() {
            // MEDIA_MOUNTED means mounted with read and write access; read-only or removed storage
            // gives false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
            return false;
        }
    }
}
