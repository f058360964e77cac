/*
 * Shows one day's prayer timings from a month-long calendar fetched over the network, and lets the
 * user step between days or open a detail screen for one timing. onCreateView must run first
 * because it creates the binding that onViewCreated and every later method use. callCalenderAPI
 * sends the month, year and location, and its callback fills list and calls setTime. setTime then
 * renders entry date-1 of that list, and next and previous re-render from the same cached list
 * without a new request. Each timing's icon is chosen by matching the shown date and time against
 * the notification list saved under "notification_list".
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.databinding.FragmentPrayerBinding;
import com.selsavia.dto.NotificationDTO1;
import com.selsavia.dto.PrayerDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also serves as the click listener for every navigation and timing row in its own layout, telling
 * them apart by comparing the clicked view with the binding's fields.
 */
public class PrayerFragment extends Fragment implements View.OnClickListener, AppConstants {

    /**
     * Assigned in onCreateView. Any use before that, or after the view is destroyed, finds it
     * unset or stale.
     */
    FragmentPrayerBinding fragmentPrayerBinding;
    Context cxt;
    AppSession appSession;
    Utilities utilities;
    /**
     * Holds the month's entries from the API, in day order, so day d is read at index d-1. It
     * starts empty and is replaced wholesale on each successful response.
     */
    ArrayList<PrayerDTO> list = new ArrayList<>();
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * Read once in onViewCreated only to decide whether a GPS fallback is needed. The request
     * itself reads the session again.
     */
    String current_latitude = "", current_longitude = "";
    Date given_date;
    /**
     * month is 1 to 12, and date is the 1-based day of the month currently shown. All three are
     * shared by setTime, redirectPrayerDetail and the click handlers.
     */
    int year, month,date;

    /**
     * Registers this fragment as the click listener for all rows, fills in a missing location,
     * then starts the calendar request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);
        current_latitude = appSession.getCurrentLatitude();
        current_longitude = appSession.getCurrentLongitude();
        fragmentPrayerBinding.next.setOnClickListener(this);
        fragmentPrayerBinding.previous.setOnClickListener(this);
        fragmentPrayerBinding.asrLayout.setOnClickListener(this);
        fragmentPrayerBinding.dhuhrLayout.setOnClickListener(this);
        fragmentPrayerBinding.fajrLayout.setOnClickListener(this);
        fragmentPrayerBinding.imsakLayout.setOnClickListener(this);
        fragmentPrayerBinding.ishaLayout.setOnClickListener(this);
        fragmentPrayerBinding.maghribLayout.setOnClickListener(this);
        fragmentPrayerBinding.midnightLayout.setOnClickListener(this);
        fragmentPrayerBinding.sunriseLayout.setOnClickListener(this);
        fragmentPrayerBinding.sunsetLayout.setOnClickListener(this);
        fragmentPrayerBinding.dashboardLayout.setOnClickListener(this);
        fragmentPrayerBinding.moreLayout.setOnClickListener(this);
        fragmentPrayerBinding.back.setOnClickListener(this);
        fragmentPrayerBinding.newsLayout.setOnClickListener(this);
        fragmentPrayerBinding.selsaviaTv.setOnClickListener(this);
        fragmentPrayerBinding.quranLayout.setOnClickListener(this);
        // The GPS fallback runs only when either stored coordinate is blank. If the tracker cannot
        // get a location, the session keeps its values and the request is sent with them.
        if(UtilMethod.isStringNullOrBlank(current_latitude) || UtilMethod.isStringNullOrBlank(current_longitude)){
            GPSTracker gpsTracker = new GPSTracker(cxt);
            if (gpsTracker.canGetLocation()) {
                appSession.setCurrentLatitude(gpsTracker.getLatitude());
                appSession.setCurrentLongitude(gpsTracker.getLongitude());
            }
        }
        // This runs after the GPS fallback because callCalenderAPI reads the coordinates from
        // appSession, not from the fields above. That way a location stored just now is the one
        // sent.
        callCalenderAPI();
    }

    /**
     * Inflates the data-binding layout and keeps the binding in a field, which onViewCreated
     * relies on.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentPrayerBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_prayer, container, false);
        return fragmentPrayerBinding.getRoot();
    }

    /**
     * Each navigation branch below replaces R.id.container and adds to the back stack. Back
     * therefore returns here with a newly created view, which runs onViewCreated and fetches the
     * calendar again.
     */
    @Override
    public void onClick(View view) {
        if(view == fragmentPrayerBinding.moreLayout){
            MoreGridFragment moreGridFragment = new MoreGridFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, moreGridFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view == fragmentPrayerBinding.quranLayout) {
            QuranFragment quranFragment = new QuranFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, quranFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view == fragmentPrayerBinding.next) {
            // Changes only the day index and re-renders from the cached list. The previous and
            // next buttons are hidden at the ends of the allowed range, which keeps date inside
            // the list.
            date = date + 1;
            setTime();
        } else if (view == fragmentPrayerBinding.previous) {
            date = date - 1;
            setTime();
        } else if (view == fragmentPrayerBinding.asrLayout) {
            // The time passed on is whatever text the row currently shows, already formatted by
            // setTime, not the raw API value.
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.asr), fragmentPrayerBinding.asr.getText().toString());
        } else if (view == fragmentPrayerBinding.dhuhrLayout) {
            redirectPrayerDetail( ""+cxt.getResources().getString(R.string.dhuhr), fragmentPrayerBinding.dhuhr.getText().toString());
        } else if (view == fragmentPrayerBinding.fajrLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.fajr), fragmentPrayerBinding.fajr.getText().toString());
        } else if (view == fragmentPrayerBinding.imsakLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.imsak), fragmentPrayerBinding.imsak.getText().toString());
        } else if (view == fragmentPrayerBinding.ishaLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.isha), fragmentPrayerBinding.isha.getText().toString());
        } else if (view == fragmentPrayerBinding.maghribLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.maghrib), fragmentPrayerBinding.maghrib.getText().toString());
        } else if (view == fragmentPrayerBinding.midnightLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.midnight), fragmentPrayerBinding.midnight.getText().toString());
        } else if (view == fragmentPrayerBinding.sunriseLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.sunrise), fragmentPrayerBinding.sunriseTime.getText().toString());
        } else if (view == fragmentPrayerBinding.sunsetLayout) {
            redirectPrayerDetail(""+cxt.getResources().getString(R.string.sunset), fragmentPrayerBinding.sunset.getText().toString());
        } else if (view == fragmentPrayerBinding.newsLayout) {
            // Both this and the TV branch open the same fragment type and differ only in the URL
            // stored under "news_url".
            Fragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
            newsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view == fragmentPrayerBinding.selsaviaTv) {
            Fragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/tv/");
            newsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }  else if (view == fragmentPrayerBinding.dashboardLayout) {
            // Casts the context to Activity to finish it. This works because cxt was taken from
            // getActivity().
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        } else if (view == fragmentPrayerBinding.back) {
            // Delegates to the activity's back handling, which pops this fragment if it was added
            // to the back stack.
            getActivity().onBackPressed();
        }
    }

    /**
     * Sets month and year from the current date, picks the day to show, and requests that month's
     * timings. The request is sent only when the network is available.
     */
    public void callCalenderAPI(){
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January becomes 1 after the +1.
        month = (c.get(Calendar.MONTH)) + 1;
        year = c.get(Calendar.YEAR);


        // A caller can pass a day to open. Otherwise, and for the 0 that home passes when it has
        // picked no prayer, today's day of month is used. Month and year are always taken from
        // the current date.
        Bundle bundle1 = this.getArguments();
        if (bundle1 != null && bundle1.getInt("date") > 0) {
            date = bundle1.getInt("date");
        } else {
            date = c.get(Calendar.DAY_OF_MONTH);
        }

        // With no network only the dialog shows; no request is sent.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        // Runs when the request returns. Only a JSON object whose "code" is 200 updates the
        // screen; any other shape or code is ignored silently.
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // nextValue tells an object apart from an array or bare value without
                    // throwing. Only objects go on to be parsed.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObj = new JSONObject(response);
                        int code = jsonObj.getInt("code");
                        if (code == 200) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            Type userType = new TypeToken<ArrayList<PrayerDTO>>() {
                            }.getType();
                            // Gson maps each element of "data" to a PrayerDTO, keeping the
                            // server's order, which setTime treats as day order.
                            list = gson.fromJson(jsonArray.toString(), userType);
                            Log.v("Date ", " "+date);
                            setTime();
                        }
                    }
                } catch (Exception e) {
                    // A parse or rendering failure is only logged, so the screen keeps whatever
                    // list and text it had before.
                    Log.v("Exception ", " "+e);
                    e.printStackTrace();
                }
            }
        };


        // Every parameter is a map with "name" and "value" keys. Values are sent as strings, for
        // example month 3 becomes "3".
        parameterList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap;
        hashMap = new HashMap<String, String>();
        hashMap.put("name", "method");
        hashMap.put("value", "0");
        parameterList.add(hashMap);
        hashMap = new HashMap<String, String>();
        hashMap.put("name", "month");
        hashMap.put("value", ""+month);
        parameterList.add(hashMap);
        hashMap = new HashMap<String, String>();
        hashMap.put("name", "year");
        hashMap.put("value", ""+year);
        parameterList.add(hashMap);
        hashMap = new HashMap<String, String>();
        hashMap.put("name", "latitude");
        hashMap.put("value", "" + appSession.getCurrentLatitude());
        parameterList.add(hashMap);
        hashMap = new HashMap<String, String>();
        hashMap.put("name", "longitude");
        hashMap.put("value", "" + appSession.getCurrentLongitude());
        parameterList.add(hashMap);
        // The task is created here and not kept; the response arrives only through onTaskCompleted
        // above.
        new SSVolleyApiTask(cxt, CALENDAR_URL, onTaskCompleted, parameterList, null, "", 0, true);
    }

    /**
     * Renders day date from list: the date label, the previous and next visibility, each timing's
     * text and each icon. The list must already hold at least date entries.
     */
    public void setTime(){
        if(list != null){
            // Day numbers are 1-based and list indexes 0-based, so day 15 reads index 14.
            PrayerDTO.Timings timings = list.get(date -1).getTimings();
            given_date = new Date();
            // Sets only the day of month on the current date; month and year stay as they are now.
            // Its toString output is what formateDate receives.
            given_date.setDate(date);
            // Next is hidden on the last entry. With a 30-entry list, date 30 hides it and date 29
            // shows it.
            if(list.size() == date) {
                fragmentPrayerBinding.next.setVisibility(View.INVISIBLE);
            } else {
                fragmentPrayerBinding.next.setVisibility(View.VISIBLE);
            }

            final Calendar c = Calendar.getInstance();
            int today_date = c.get(Calendar.DAY_OF_MONTH);
            // Previous is hidden on today's day of month and on any day before it (day 1 among
            // them), so browsing cannot go to days before today through this button.
            if((date <= today_date)) {
                fragmentPrayerBinding.previous.setVisibility(View.INVISIBLE);
            } else {
                fragmentPrayerBinding.previous.setVisibility(View.VISIBLE);
            }
            // The label shows only day and month. isSetRingtone and redirectPrayerDetail later
            // read this label back and append the year.
            String day_month = utilities.formateDate(""+given_date);
            fragmentPrayerBinding.date.setText(""+day_month);
            // If the entry has no timings object, the label changes but the times and icons keep
            // their previous day's values.
            if (timings != null) {
                String fajr_time = utilities.formateTime(timings.getFajr());
                String asr_time = utilities.formateTime(timings.getAsr());
                String dhuhr_time = utilities.formateTime(timings.getDhuhr());
                String imsak_time = utilities.formateTime(timings.getImsak());
                String isha_time = utilities.formateTime(timings.getIsha());
                String maghrib_time = utilities.formateTime(timings.getMaghrib());
                String midnight_time = utilities.formateTime(timings.getMidnight());
                String sunrise_time = utilities.formateTime(timings.getSunrise());
                String sunset_time = utilities.formateTime(timings.getSunset());
                // A blank formatted time leaves that row's earlier text in place instead of
                // clearing it.
                if (!UtilMethod.isStringNullOrBlank(fajr_time)) {
                    fragmentPrayerBinding.fajr.setText(""+fajr_time);
                }
                if (!UtilMethod.isStringNullOrBlank(asr_time)) {
                    fragmentPrayerBinding.asr.setText(""+asr_time);
                }
                if (!UtilMethod.isStringNullOrBlank(dhuhr_time)) {
                    fragmentPrayerBinding.dhuhr.setText(""+dhuhr_time);
                }
                if (!UtilMethod.isStringNullOrBlank(imsak_time)) {
                    fragmentPrayerBinding.imsak.setText(""+imsak_time);
                }
                if (!UtilMethod.isStringNullOrBlank(isha_time)) {
                    fragmentPrayerBinding.isha.setText(""+isha_time);
                }
                if (!UtilMethod.isStringNullOrBlank(maghrib_time)) {
                    fragmentPrayerBinding.maghrib.setText(""+maghrib_time);
                }
                if (!UtilMethod.isStringNullOrBlank(midnight_time)) {
                    fragmentPrayerBinding.midnight.setText(""+midnight_time);
                }
                if (!UtilMethod.isStringNullOrBlank(sunrise_time)) {
                    fragmentPrayerBinding.sunriseTime.setText(""+sunrise_time);
                }
                if (!UtilMethod.isStringNullOrBlank(sunset_time)) {
                    fragmentPrayerBinding.sunset.setText(""+sunset_time);
                }

                //identifying whether ringtone set or not and setting image accordingly
                boolean is_set_fajr = isSetRingtone(fragmentPrayerBinding.fajr.getText().toString());
                // The icon check reads the row's displayed text rather than fajr_time. A row
                // skipped because its time was blank is therefore checked with the earlier text.
                if(!is_set_fajr) {
                    fragmentPrayerBinding.fajrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.fajrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_dhuhr = isSetRingtone(fragmentPrayerBinding.dhuhr.getText().toString());
                if(!is_set_dhuhr) {
                    fragmentPrayerBinding.dhuhrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.dhuhrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_asr = isSetRingtone(fragmentPrayerBinding.asr.getText().toString());
                if(!is_set_asr) {
                    fragmentPrayerBinding.asrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.asrImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_sunset = isSetRingtone(fragmentPrayerBinding.sunset.getText().toString());
                if(!is_set_sunset) {
                    fragmentPrayerBinding.sunsetImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.sunsetImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_sunrise = isSetRingtone(fragmentPrayerBinding.sunriseTime.getText().toString());
                if(!is_set_sunrise) {
                    fragmentPrayerBinding.sunriseImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.sunriseImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_maghrib = isSetRingtone(fragmentPrayerBinding.maghrib.getText().toString());
                if(!is_set_maghrib) {
                    fragmentPrayerBinding.maghribImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.maghribImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                boolean is_set_isha = isSetRingtone(fragmentPrayerBinding.isha.getText().toString());
                if(!is_set_isha) {
                    fragmentPrayerBinding.ishaImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.ishaImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }

                // Midnight has a row but no icon here. Only the eight rows above get a sound or
                // block icon.
                boolean is_set_imsak = isSetRingtone(fragmentPrayerBinding.imsak.getText().toString());
                if(!is_set_imsak) {
                    fragmentPrayerBinding.imsakImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.block_icon));
                } else {
                    fragmentPrayerBinding.imsakImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.sound_icon));
                }
            }
        }
    }

    /**
     * Builds the same date-and-time text that isSetRingtone matches on, and opens the detail
     * screen with it, the month, the year and the day's list index.
     */
    public void redirectPrayerDetail(String title, String date_time){
        Bundle bundle = new Bundle();
        final Calendar c = Calendar.getInstance();
        int today_year = c.get(Calendar.YEAR);
        // Uses the year at the moment of the click, not the year field. Both come from the current
        // date.
        String full_date_time = ""+fragmentPrayerBinding.date.getText().toString()+" "+today_year+" "+date_time;
        bundle.putString("title", title);
        bundle.putString("date_time", full_date_time);
        bundle.putInt("month", month);
        bundle.putInt("year", year);
        // Passes the 0-based index, so day 1 is sent as 0.
        bundle.putInt("pos", date-1);
        Fragment fragment = new PrayerDetailFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Reports whether a saved notification exists for the shown date at the given time. The match
     * is by exact millisecond value.
     */
    public boolean isSetRingtone(String date_time) {
        boolean is_set = false;
        final Calendar c = Calendar.getInstance();
        int today_year = c.get(Calendar.YEAR);
        String date = ""+ fragmentPrayerBinding.date.getText().toString()+" "+today_year+" "+date_time;
        // The text is the date label, the current year and the time, the same layout as
        // redirectPrayerDetail builds. formateDate1 turns it into a Date.
        Date date1 = utilities.formateDate1(date);

        // Read from storage on every call, so each setTime render loads the saved list once per
        // icon, eight times in all.
        ArrayList<NotificationDTO1> notificationDTOList = UtilMethod.getArrayList(cxt, "notification_list");
        long milisecond = date1.getTime();
        if (notificationDTOList != null) {
            for (int i = 0; i < notificationDTOList.size(); i++) {
                // The loop keeps going after a match. The result only records whether at least one
                // entry matched.
                if ((milisecond == notificationDTOList.get(i).getMillisecond())) {
                    is_set = true;
                }
            }
        }
        // Returns false when nothing matches, and also when no list is stored.
        return is_set;
    }
}
