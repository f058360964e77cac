/*
 * Shows a dashboard that loads a month of prayer timings for the stored or GPS-derived location,
 * shows the next upcoming prayer with a live countdown, and schedules alarms for the month's
 * remaining prayer events. onViewCreated wires the views and ends by calling callCalenderAPI. Its
 * response callback fills the shared list, then runs setData, and runs setAlarm only when the
 * stored month-year key differs. getIndex finds today's entry in that list, and setData, setAlarm
 * and the share action all start from it. Tiles, buttons and a horizontal service strip swap other
 * screens into the container on the back stack, and a mute flag is kept in shared preferences.
 */
package com.selsavia.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.R;
import com.selsavia.adapter.ServiceAdapter;
import com.selsavia.databinding.FragmentDashboard2Binding;
import com.selsavia.dto.NewsFeedDTO;
import com.selsavia.dto.PrayerDTO;
import com.selsavia.dto.PryerCurrentDTO;
import com.selsavia.services.AlarmReceiver;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing AppConstants lets constants such as CALENDAR_URL be used without qualification. The
 * single onClick below handles every view registered in onViewCreated by comparing the clicked
 * view with binding fields.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener, AppConstants {
    Context cxt;
    ServiceAdapter sAdapter;
    AppSession appSession;
    /**
     * Selection state for the service strip: -1 means item 6 has not been tapped yet. The first
     * tap stores its position here and highlights it, and later taps open the item. The initial
     * value is also handed to ServiceAdapter.
     */
    public int pos = -1;
    /**
     * Mirrors the "mute" shared preference: 0 shows the Mute label and icon, 1 shows Unmute.
     * onClick flips it and writes the preference in the same step.
     */
    public int mute = 0;
    /**
     * Coordinates kept as strings. Blank means unknown, which makes onViewCreated ask GPSTracker
     * and skip the city lookup if they stay blank.
     */
    String current_latitude = "", current_longitude = "";

    /**
     * Name/value maps sent with the calendar request; rebuilt from scratch on every
     * callCalenderAPI call.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * One PrayerDTO per calendar day from the last successful response. The response callback
     * replaces it wholesale, and getIndex, setData, setAlarm and the share button read it.
     */
    ArrayList<PrayerDTO> list = new ArrayList<>();
    ArrayList<NewsFeedDTO> newslist = new ArrayList<>();
    ArrayList<NewsFeedDTO> videolist = new ArrayList<>();

    Utilities utilities;
    FragmentDashboard2Binding fragmentDashboardBinding;
    String prayer_name;
    /**
     * Holds the most recently started countdown. setData assigns a new one each time it finds an
     * upcoming event, and onDestroyView cancels whichever one is held here.
     */
    CountDownTimer countDownTimer;
    /**
     * Routes taps on the service strip by position. Positions 0–5 and 7 open their screens at
     * once. Position 6 needs a second tap, then opens either the list or the login screen
     * depending on the session. Any other position shows an "Under Development" dialog. Each
     * navigation replaces R.id.container and adds to the back stack, so Back returns here.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            if (position == 0) {
                PrayerFragment pf = new PrayerFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, pf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (position == 1) {
                QuranFragment pf = new QuranFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, pf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (position == 2) {
                KhasidasFragment kf = new KhasidasFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, kf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (position == 3) {
                MosqueFragment mf = new MosqueFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, mf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (position == 4) {
                DahiraFragment df = new DahiraFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, df);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            else if (position == 5) {
                ZiharaFragment zf = new ZiharaFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, zf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            else if (position == 6) {
                // First tap only highlights the item; a second tap opens it
                if (pos == -1) {
                    pos = position;
                    if (sAdapter != null)
                        sAdapter.updatePos(position);
                }
                else {

                    // Nothing here resets pos to -1, so after the first tap every tap on item 6
                    // opens it directly. Signed-in users go to the list; everyone else is sent to
                    // the login screen instead.
                    if (appSession.isLogin()) {
                        BarkelouListFragment balf = new BarkelouListFragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, balf);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else {
                        LoginFragment lFragment = new LoginFragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, lFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                }
            } else if (position == 7) {
                MuridBusinessFragment balf = new MuridBusinessFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, balf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }  else
                utilities.dialogOK(cxt, "", "Under Development", "OK", false);
        }
    };

    /**
     * Opens a chooser to share a fixed channel link as plain text. The tapped position is not
     * used, so every item shares the same link.
     */
    OnItemClickListener.OnItemClickCallback onItemClickShareCallbackVideo = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // Marks the activity started for sharing so it is cleared from this task when the task
            // is reset, such as on a relaunch from the home screen.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Link:");
            shareIntent.putExtra(Intent.EXTRA_TEXT,"https://www.youtube.com/channel/UCAAAAAAAAAAAAAAAAAAAAAA/videos");
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        }
    };

    /**
     * Day of month of the prayer that setData chose to display, passed to PrayerFragment as
     * "date". It stays 0 until setData finds an event for today or tomorrow. Example: if the shown
     * Fajr is tomorrow and today is the 14th, it is 15.
     */
    int date1;
    LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is the only route to views in this class. It must be set here before
        // onViewCreated and any click handler use it.
        fragmentDashboardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard2, container, false);
        return fragmentDashboardBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Context captured once here. Every later helper (Utilities, AppSession, the adapter,
        // resources and alarms) uses this activity context.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        linearLayoutManager = new LinearLayoutManager(cxt);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The service strip scrolls sideways because the layout manager is horizontal.
        fragmentDashboardBinding.serviceList.setLayoutManager(linearLayoutManager);
        String[] serviceArray = cxt.getResources().getStringArray(R.array.service_list);
        // ServiceAdapter gets the string-array entries, the routing callback and the current
        // highlight position.
        sAdapter = new ServiceAdapter(cxt, serviceArray, onItemClickCallback, pos);
        fragmentDashboardBinding.serviceList.setAdapter(sAdapter);

        fragmentDashboardBinding.newsLayout.setOnClickListener(this);
        fragmentDashboardBinding.event.setOnClickListener(this);
        fragmentDashboardBinding.tv.setOnClickListener(this);
        fragmentDashboardBinding.muteLayout.setOnClickListener(this);
        fragmentDashboardBinding.nextArrow.setOnClickListener(this);
        fragmentDashboardBinding.moreLayout.setOnClickListener(this);
        fragmentDashboardBinding.selsaviaTv.setOnClickListener(this);
        fragmentDashboardBinding.shareLayout.setOnClickListener(this);
        fragmentDashboardBinding.nextPrayer.setOnClickListener(this);
        fragmentDashboardBinding.quranLayout.setOnClickListener(this);
        fragmentDashboardBinding.notification.setOnClickListener(this);


        // Restores icon and label from the stored flag, so the button always offers the opposite
        // of the current state.
        mute = UtilMethod.getIntSharedPreference(cxt, "mute");
        if (mute == 0) {
            fragmentDashboardBinding.mute.setImageDrawable(cxt.getResources().getDrawable(R.drawable.mute_icon));
            fragmentDashboardBinding.muteText.setText("Mute");
        } else {
            fragmentDashboardBinding.mute.setImageDrawable(cxt.getResources().getDrawable(R.drawable.unmute_icon));
            fragmentDashboardBinding.muteText.setText("Unmute");
        }

        // Location comes from the session first. GPS is consulted only when either coordinate is
        // blank. A GPS fix is written back to the session, which matters because callCalenderAPI
        // reads the session rather than these fields.
        current_longitude = appSession.getCurrentLongitude();
        current_latitude = appSession.getCurrentLatitude();

        if (UtilMethod.isStringNullOrBlank(current_latitude) || UtilMethod.isStringNullOrBlank(current_longitude)) {
            GPSTracker gps = new GPSTracker(cxt);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                current_latitude = "" + gps.getLatitude();
                current_longitude = "" + gps.getLongitude();
                appSession.setCurrentLatitude(gps.getLatitude());
                appSession.setCurrentLongitude(gps.getLongitude());
            }
        }


        // Geocoder.getFromLocation in currentCity does a blocking lookup on this main thread. The
        // permit-all thread policy stops StrictMode from flagging that disk or network access, and
        // it stays in effect for the thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (!UtilMethod.isStringNullOrBlank(current_latitude) && !UtilMethod.isStringNullOrBlank(current_longitude)) {
            // Only blank coordinates are guarded here. Double.valueOf throws NumberFormatException
            // if a stored coordinate is not a number.
            String cityName = currentCity(Double.valueOf(current_latitude), Double.valueOf(current_longitude));
            if (!UtilMethod.isStringNullOrBlank(cityName)) {
                fragmentDashboardBinding.city.setText("" + cityName);
            }
        }

        // The current Date is turned into its default toString text, and formateDate converts that
        // for display.
        Date date = new Date();
        String t = "" + date;
        fragmentDashboardBinding.current.setText("" + utilities.formateDate(t));
        Calendar date2 = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added: in March MONTH is 2 and the request asks
        // for month 3.
        int month = date2.get(Calendar.MONTH) + 1;
        int year = date2.get(Calendar.YEAR);
        // Loading the calendar comes last because its callback drives setData, the countdown and
        // alarm scheduling. All of these need the views, context and session set up above.
        callCalenderAPI(month, year);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to this view and restarts itself, so it ends with the view. The
        // next onViewCreated loads the calendar again and starts a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against binding fields. Each navigation replaces
        // R.id.container and adds the transaction to the back stack.
        if (view == fragmentDashboardBinding.moreLayout) {
            MoreGridFragment df = new MoreGridFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, df);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }  else if (view == fragmentDashboardBinding.notification) {
            NotificationFragment df = new NotificationFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, df);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        else if (view == fragmentDashboardBinding.quranLayout) {
            QuranFragment pf = new QuranFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pf);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentDashboardBinding.newsLayout) {
            // The news tile and the event button open the same page, passed to NewsDetailsFragment
            // through the "news_url" argument.
            NewsDetailsFragment pf = new NewsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("news_url","https://portal.example/upcoming-events/");
            pf.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pf);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentDashboardBinding.nextArrow || view == fragmentDashboardBinding.nextPrayer) {
            PrayerFragment pf = new PrayerFragment();
            Bundle args = new Bundle();
            args.putInt("date",date1);
            pf.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pf);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentDashboardBinding.selsaviaTv) {
            // Unlike the tv button, which opens the YouTube app, this button opens a web page
            // inside NewsDetailsFragment.
            NewsDetailsFragment pf = new NewsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("news_url","https://portal.example/channel-tv/");
            pf.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pf);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentDashboardBinding.shareLayout) {

            // Sharing only does something after the calendar has loaded; with an empty list the
            // tap is ignored.
            if (list != null && !list.isEmpty()) {
                // Uses today's entry as found by getIndex. getIndex falls back to index 0 when no
                // entry is dated today or later.
                int pos = getIndex();
                PrayerDTO.Timings times = list.get(pos).getTimings();

                String fajr = "", sunrise = "", dhur = "", asr = "", sunset = "", maghrib = "", isha = "";
                // An exception stops the sequence part way. Times already formatted keep their
                // values, and the rest stay empty in the shared text.
                try {
                    fajr = utilities.formateTime(times.getFajr());
                    sunrise = utilities.formateTime(times.getSunrise());
                    dhur = utilities.formateTime(times.getDhuhr());
                    asr = utilities.formateTime(times.getAsr());
                    sunset = utilities.formateTime(times.getSunset());
                    maghrib = utilities.formateTime(times.getMaghrib());
                    isha = utilities.formateTime(times.getIsha());
                } catch (Exception e) {

                }

                // The text lists times in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib,
                // Isha, without their names.
                String ShareSub = "Prayer Time for Today are " + fajr + ", " + sunrise + ", " + dhur + ", " + asr + ", " + sunset + ", " + maghrib + ", " + isha;
                Intent txtIntent = new Intent();
                txtIntent.setAction(Intent.ACTION_SEND);
                txtIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
                txtIntent.setType("text/*");

                startActivity(Intent.createChooser(txtIntent, "Share Using"));
            }
        } else if (view == fragmentDashboardBinding.event) {
            NewsDetailsFragment pf = new NewsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("news_url","https://portal.example/upcoming-events/");
            pf.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pf);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentDashboardBinding.tv) {
            // Opens the channel through the YouTube intent helper rather than through a share
            // chooser.
            Intent intent = YouTubeIntents.createChannelIntent(cxt, "UCAAAAAAAAAAAAAAAAAAAAAA/videos");
            startActivity(intent);
        } else if (view == fragmentDashboardBinding.muteLayout) {

            Log.v("Mute Layouit","=> "+mute);
            // Flips between 0 and 1 and writes the preference, so the next onViewCreated restores
            // the same state. It then swaps the icon and label.
            if (mute == 0) {
                mute = 1;
                UtilMethod.setIntSharedPreference(cxt, "mute", 1);
                fragmentDashboardBinding.mute.setImageDrawable(cxt.getResources().getDrawable(R.drawable.unmute_icon));
                fragmentDashboardBinding.muteText.setText("Unmute");
            } else {
                mute = 0;
                UtilMethod.setIntSharedPreference(cxt, "mute", 0);
                fragmentDashboardBinding.mute.setImageDrawable(cxt.getResources().getDrawable(R.drawable.mute_icon));
                fragmentDashboardBinding.muteText.setText("Mute");
            }
        }

    }


    /**
     * Loads the prayer calendar for the given month and year.
     */
    public void callCalenderAPI(int month, int year) {
        // Without a network only a dialog is shown. The list, countdown and alarms keep whatever
        // they held before.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        // Runs when SSVolleyApiTask delivers the body. The body must be a JSON object with code
        // 200 and a data array; otherwise nothing changes. Any parsing exception is logged and
        // swallowed.
        final OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // JSONTokener.nextValue peeks at the top-level type. A bare array or string
                    // response is then skipped instead of making the JSONObject constructor throw.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObj = new JSONObject(response);
                        int code = jsonObj.getInt("code");
                        if (code == 200) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<PrayerDTO>>() {
                            }.getType();
                            // Gson replaces the whole list with the new month, so getIndex and
                            // setData afterwards see only this response.
                            list = gson.fromJson(jsonArray.toString(), type);
                            if (list != null) {
                                setData();
                                // Alarms are scheduled once per month
                                String alarmDate = UtilMethod.getSharedPreference(cxt, "alarm_month");
                                if(UtilMethod.isStringNullOrBlank(alarmDate)){
                                    setAlarm(month,year);
                                }
                                else if(!alarmDate.equalsIgnoreCase(""+month+year)){
                                    setAlarm(month,year);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };
        // Each parameter is a two-entry map with "name" and "value" keys. Method is fixed at "0",
        // and the coordinates come from the session, so they are the values saved in onViewCreated
        // or earlier.
        parameterList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();

        param.put("name", "method");
        param.put("value", "0");
        parameterList.add(param);

        HashMap<String, String> param1 = new HashMap<>();

        param1.put("name", "month");
        param1.put("value", "" + month);
        parameterList.add(param1);

        HashMap<String, String> param2 = new HashMap<>();

        param2.put("name", "year");
        param2.put("value", "" + year);
        parameterList.add(param2);

        HashMap<String, String> param3 = new HashMap<>();

        param3.put("name", "latitude");
        param3.put("value", "" + appSession.getCurrentLatitude());
        parameterList.add(param3);

        HashMap<String, String> param4 = new HashMap<>();

        param4.put("name", "longitude");
        param4.put("value", "" + appSession.getCurrentLongitude());
        parameterList.add(param4);

        // The task object is not kept or called afterwards. The response comes back only through
        // onTaskCompleted above.
        new SSVolleyApiTask(cxt, CALENDAR_URL, onTaskCompleted, parameterList, null, "", 0, true);
    }

    /**
     * Schedules one wake-up alarm per prayer event, from today's entry to the end of the list,
     * skipping events already past. The month-year key is saved first, so the callback's
     * once-per-month check sees it even if scheduling stops part way through.
     */
    public void setAlarm(int month,int year){
        UtilMethod.setSharedPreference(cxt,"alarm_month",""+month+year);

        // Scheduling starts at today's entry; earlier days of the month get no alarms at all.
        int pos = getIndex();
        for (int i = pos; i < list.size(); i++) {
            PrayerDTO.Timings times = list.get(i).getTimings();
            PrayerDTO.Dating dates = list.get(i).getDating();
            // Days missing timings, dating or a readable date are skipped without alarms.
            if (times != null && dates != null) {
                String date = dates.getReadable();
                if (!UtilMethod.isStringNullOrBlank(date)) {
                    String asrTime = times.getAsr();
                    String ishaTime = times.getIsha();
                    String fajrTime = times.getFajr();
                    String dhuhrTime = times.getDhuhr();
                    String maghribTime = times.getMaghrib();
                    String sunriseTime = times.getSunrise();
                    String sunsetTime = times.getSunset();

                    // Each time is turned into epoch milliseconds by formateTime1 on the readable
                    // date and the time joined by a space. A blank time leaves its value at 0,
                    // which is always before now, so that event gets no alarm.
                    long fajrMSTime = 0, ishaMSTime = 0, asrMSTime = 0, dhuhrMSTime = 0, maghribMSTime = 0,
                            sunriseMSTime = 0, sunsetMSTime = 0;
                    if (!UtilMethod.isStringNullOrBlank(fajrTime)) {
                        fajrMSTime = (utilities.formateTime1(date + " " + fajrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(ishaTime)) {
                        ishaMSTime = (utilities.formateTime1(date + " " + ishaTime));
                    }

                    if (!UtilMethod.isStringNullOrBlank(asrTime)) {
                        asrMSTime = (utilities.formateTime1(date + " " + asrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(dhuhrTime)) {
                        dhuhrMSTime = (utilities.formateTime1(date + " " + dhuhrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(maghribTime)) {
                        maghribMSTime = (utilities.formateTime1(date + " " + maghribTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(sunriseTime)) {
                        sunriseMSTime = (utilities.formateTime1(date + " " + sunriseTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(sunsetTime)) {
                        sunsetMSTime = (utilities.formateTime1(date + " " + sunsetTime));
                    }

                    // Request codes: month, year, day index and a per-prayer suffix
                    String notificationFajr = ""+month+year+i+"01";
                    String notificationAsr = ""+month+year+i+"02";
                    String notificationZuhr = ""+month+year+i+"03";
                    String notificationIsha = ""+month+year+i+"05";
                    String notificationMoghrib= ""+month+year+i+"06";
                    String notificationSunrise = ""+month+year+i+"08";
                    String notificationSunset= ""+month+year+i+"09";

                    // Example of the request codes built above: month 3, year 2024 and day index 5
                    // give "32024501" for Fajr and "32024509" for sunset. The largest case, month
                    // 12 with day index 30, gives 1,220,243,009, which is still within int range.
                    // Distinct codes keep each PendingIntent separate, because extras do not count
                    // when Android matches intents.
                    Date currentDate = new Date();
                    if(currentDate.getTime() < fajrMSTime) {

                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.fajr));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationFajr), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        // RTC_WAKEUP wakes the device at the given wall-clock time. Setting an
                        // alarm again with a matching PendingIntent replaces the earlier alarm
                        // rather than adding a second one. The title extra rides on the intent
                        // delivered to AlarmReceiver.
                        am.set(AlarmManager.RTC_WAKEUP, fajrMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < asrMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.asr));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationAsr), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, asrMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < dhuhrMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.dhuhr));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationZuhr), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, dhuhrMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < ishaMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.isha));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationIsha), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, ishaMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < maghribMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.maghrib));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationMoghrib), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, maghribMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < sunriseMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.sunrise));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationSunrise), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, sunriseMSTime, contentIntent);
                    }
                        if(currentDate.getTime() < sunsetMSTime) {
                        Intent alarmIntent = new Intent(cxt, AlarmReceiver.class);
                        alarmIntent.putExtra("title", cxt.getResources().getString(R.string.sunset));

                        PendingIntent contentIntent = PendingIntent.getBroadcast(cxt, Integer.valueOf(notificationSunset), alarmIntent, 0);
                        AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE);
                        am.set(AlarmManager.RTC_WAKEUP, sunsetMSTime, contentIntent);
                    }
                }
            }
        }
    }
    /**
     * Finds the nearest future prayer event, starting at today's entry and moving forward a day at
     * a time until a day has one. It shows that event's time and name with a (Today) or (Tomorrow)
     * tag and starts a countdown to it. If no future event remains in the list, the views keep
     * their old text and no timer starts.
     */
    public void setData() {
        int todayIndex = getIndex();
        for (int i = todayIndex; i < list.size(); i++) {

            PrayerDTO.Timings times = list.get(i).getTimings();
            PrayerDTO.Dating dates = list.get(i).getDating();
            if (times != null && dates != null) {
                // The readable date is also stored with each candidate as "date time", so the
                // countdown can parse the chosen event again.
                String date = dates.getReadable();
                if (!UtilMethod.isStringNullOrBlank(date)) {
                    String asrTime = times.getAsr();
                    String ishaTime = times.getIsha();
                    String fajrTime = times.getFajr();
                    String dhuhrTime = times.getDhuhr();
                    String maghribTime = times.getMaghrib();
                    String sunriseTime = times.getSunrise();
                    String sunsetTime = times.getSunset();

                    long fajrMSTime = 0, ishaMSTime = 0, asrMSTime = 0, dhuhrMSTime = 0, maghribMSTime = 0,
                            sunriseMSTime = 0, sunsetMSTime = 0;
                    if (!UtilMethod.isStringNullOrBlank(fajrTime)) {
                        fajrMSTime = (utilities.formateTime1(date + " " + fajrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(ishaTime)) {
                        ishaMSTime = (utilities.formateTime1(date + " " + ishaTime));
                    }

                    if (!UtilMethod.isStringNullOrBlank(asrTime)) {
                        asrMSTime = (utilities.formateTime1(date + " " + asrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(dhuhrTime)) {
                        dhuhrMSTime = (utilities.formateTime1(date + " " + dhuhrTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(maghribTime)) {
                        maghribMSTime = (utilities.formateTime1(date + " " + maghribTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(sunriseTime)) {
                        sunriseMSTime = (utilities.formateTime1(date + " " + sunriseTime));
                    }
                    if (!UtilMethod.isStringNullOrBlank(sunsetTime)) {
                        sunsetMSTime = (utilities.formateTime1(date + " " + sunsetTime));
                    }

                    long ms = new Date().getTime();


                    // remainingMs and names are filled in the same order under the same
                    // conditions, so index k in one always matches index k in the other.
                    List<Long> remainingMs = new ArrayList<>();
                    List<PryerCurrentDTO> names = new ArrayList<>();

                    // Only events later than now qualify; blank times are 0 and never do. Example:
                    // at 21:00, with Isha at 20:30 as today's last event, both lists stay empty.
                    // The loop then moves on to tomorrow's entry, where the smallest gap belongs
                    // to Fajr.
                    if (ms < fajrMSTime) {
                        remainingMs.add(fajrMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.fajr));
                        dto.setTiming(fajrTime);
                        dto.setDate_time(date + " " + fajrTime);
                        names.add(dto);
                    }
                    if (ms < ishaMSTime) {
                        remainingMs.add(ishaMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.isha));
                        dto.setTiming(ishaTime);
                        dto.setDate_time(date + " " + ishaTime);
                        names.add(dto);
                    }
                    if (ms < asrMSTime) {
                        remainingMs.add(asrMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.asr));
                        dto.setTiming(asrTime);
                        dto.setDate_time(date + " " + asrTime);
                        names.add(dto);
                    }
                    if (ms < dhuhrMSTime) {
                        remainingMs.add(dhuhrMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.dhuhr));
                        dto.setTiming(dhuhrTime);
                        dto.setDate_time(date + " " + dhuhrTime);
                        names.add(dto);
                    }
                    if (ms < maghribMSTime) {
                        remainingMs.add(maghribMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.maghrib));
                        dto.setTiming(maghribTime);
                        dto.setDate_time(date + " " + maghribTime);
                        names.add(dto);

                    }
                    if (ms < sunriseMSTime) {
                        remainingMs.add(sunriseMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.sunrise));
                        dto.setTiming(sunriseTime);
                        dto.setDate_time(date + " " + sunriseTime);
                        names.add(dto);
                    }
                    if (ms < sunsetMSTime) {
                        remainingMs.add(sunsetMSTime - ms);

                        PryerCurrentDTO dto = new PryerCurrentDTO();
                        dto.setName(cxt.getResources().getString(R.string.sunset));
                        dto.setTiming(sunsetTime);
                        dto.setDate_time(date + " " + sunsetTime);
                        names.add(dto);

                    }

                    // The nearest upcoming prayer is the one with the smallest remaining time
                    int nearest = utilities.findMinIndex(remainingMs);
                    // A result of -1 is treated as no upcoming event on this day, so the loop
                    // carries on with the next entry.
                    if (nearest > -1) {
                        fragmentDashboardBinding.time.setText("" + utilities.formateTime(names.get(nearest).getTiming()));
                        String day = "";
                        Date today = new Date();
                        // The tag and date1 change only for today's entry and the one after it.
                        // For entries further on the tag is empty and date1 keeps its previous
                        // value.
                        if (todayIndex == i) {
                            day = "(Today)";
                            date1 = today.getDate();
                        } else if (todayIndex + 1 == i) {
                            day = "(Tomorrow)";
                            date1 = today.getDate() + 1;
                        }

                        fragmentDashboardBinding.tvName.setText(names.get(nearest).getName() + " " + day);
                        Log.v("Current Date ", " " + today);
                        String prayerDateTime = names.get(nearest).getDate_time();
                        long prayerTime = utilities.formateTime1(prayerDateTime);
                        // target_time is recomputed from the stored date-time string. It equals
                        // the gap in remainingMs, apart from the milliseconds that have passed
                        // since ms was read.
                        long target_time = prayerTime - today.getTime();
                        // Ticks once a second, and onTick rewrites the remaining-time label.
                        // onFinish calls setData again, so the display moves on to the next event
                        // and a new timer replaces this one in countDownTimer.
                        countDownTimer = new CountDownTimer(target_time, 1000) {
                            public void onTick(long millisUntilFinished) {
                                Log.i(this.getClass().getName(), ">>>>>> @@@@@@@@@@@");
                                Log.v("MSD ", " " + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                                // Example: 5,025,000 ms left gives 1 hour, 83 − 60 = 23 minutes
                                // and 5,025 − 4,980 = 45 seconds, shown as "(-01:23:45)". For gaps
                                // under a day the subtracted day count is 0, so the hour field is
                                // the total number of hours.
                                String msd = String.format("(-%02d:%02d:%02d)", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                                TimeUnit.HOURS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                                fragmentDashboardBinding.tvRemaininingTime.setText(msd);
                            }

                            public void onFinish() {
                                setData();
                            }
                        };
                        countDownTimer.start();
                        // Fills the label from the precomputed gap so it has text before the first
                        // tick arrives.
                        fragmentDashboardBinding.tvRemaininingTime.setText("(-" + utilities.getTimewithMS(remainingMs.get(nearest)) + ")");
                        // Returning here ends the search once one event is displayed, so each call
                        // starts at most one timer.
                        return;
                    }
                }
            }
        }


    }

    /**
     * Returns the locality name for the given coordinates, or an empty string.
     */
    public String currentCity(double LATITUDE, double LONGITUDE) {

        // Asks for at most one address. If the lookup throws or finds nothing, the empty string is
        // returned. getLocality can also return null, which the caller treats like blank.
        String city = "";
        Geocoder geocoder = new Geocoder(cxt, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            int size = addresses.size();
            for (int indx = 0; indx < size; indx++) {
                city = addresses.get(0).getLocality();
            }

        } catch (Exception e) {
        }
        return city;
    }

    /**
     * Returns the index of the first entry dated today or later. It returns 0 when no entry
     * qualifies, when entries lack dates, or when the list is empty. Both dates are moved to local
     * midnight, but milliseconds are not cleared. The one-second slack lets today's entry still
     * count when the current time has a non-zero millisecond part. Example: with entries in order
     * from the 1st, on the 14th the result is 13.
     */
    public int getIndex() {
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            PrayerDTO obj = list.get(i);
            if (obj != null) {
                PrayerDTO.Dating dating = obj.getDating();
                if (dating != null) {
                    String date = dating.getReadable();
                    if (!UtilMethod.isStringNullOrBlank(date)) {
                        Date d = utilities.formateDateShow(date);
                        d.setHours(0);
                        d.setMinutes(0);
                        d.setSeconds(0);

                        Date d1 = new Date();
                        d1.setHours(0);
                        d1.setMinutes(0);
                        d1.setSeconds(0);

                        Log.v("Data given", " " + d.getTime());
                        Log.v("Data current", " " + d1.getTime());
                        if (d.getTime() >= (d1.getTime() - 1000)) {
                            pos = i;
                            break;
                        }
                    }
                }

            }
        }
        return pos;
    }
}
