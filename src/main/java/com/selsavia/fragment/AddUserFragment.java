/*
 * Runs a form for scheduling an invitation, collecting a title, a date, a time, a location from
 * the Places picker and invitees chosen in UserListActivity. The chosen invitees come back through
 * a list stored under "user_list". Click handlers and activity results fill the shared fields
 * s_date, s_time, s_location, latitude, longitude and selectedUserIds. The time can only be picked
 * after a date, and picking a new date clears the time. Submitting validates the fields and POSTs
 * them to the invitation/send endpoint through SSVolleyApiTask; on success it leaves the screen,
 * and onDestroyView empties the stored list.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.UserListActivity;
import com.selsavia.databinding.FragmentAddUserBinding;
import com.selsavia.dto.UserListDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddUserFragment extends Fragment implements View.OnClickListener, AppConstants {

    FragmentAddUserBinding fragmentAddUserBinding;
    Context cxt;
    AppSession appSession;
    Utilities utilities;
    /**
     * Validated form values; s_date is "yyyy-MM-dd"-style text from the date picker, s_time the
     * 12-hour text from the time dialog, and s_location the picked place's address.
     */
    String s_time, s_location, s_date, s_title;
    private int mYear, mMonth, mDay;
    Dialog dialog,dialog2;
    TextView tvSelectTime;
    int hour;
    String formate_date, formate_time;
    int min;
    String pickedTime, selectedTime;
    String user_id,user_first_name,user_last_name,user_email,user_phone_num,user_id_final,userName;
    /**
     * Request code for the Places picker; the user list is started with request code 101.
     */
    static final int PLACE_PICKER_REQUEST = 999;
    public ArrayList<UserListDTO> userListDTO = new ArrayList<>();
    String userIDNew = "";
    /**
     * Comma-separated ids of the invitees, rebuilt from the stored "user_list" on each RESULT_OK
     * result and sent as the "users" parameter.
     */
    String selectedUserIds = "";
    /**
     * Set only together with s_location when a place is picked, so a passed location check means
     * these are filled too.
     */
    Double latitude, longitude;
    TimePicker timePicker;
    /**
     * Request parameters, each a map with a "name" key and a "value" key, rebuilt on every submit.
     */
    private ArrayList<HashMap<String, String>> parameterList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentAddUserBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_user, container, false);
        return fragmentAddUserBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Context, session and utilities are created here rather than in a constructor because the
        // fragment only has an activity once it is attached.
        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);
        initView();
    }

    public void initView() {
        Utilities.hideKeyboard();
        fragmentAddUserBinding.back.setOnClickListener(this);
        fragmentAddUserBinding.etDate.setOnClickListener(this);
        fragmentAddUserBinding.etTime.setOnClickListener(this);
        fragmentAddUserBinding.etLocation.setOnClickListener(this);
        fragmentAddUserBinding.btnSub.setOnClickListener(this);
        fragmentAddUserBinding.notification.setOnClickListener(this);
        fragmentAddUserBinding.etUser.setOnClickListener(this);


        // For a channel URL like this one, neither the youtu.be branch nor the pattern matches, so
        // videoId is null and "null" is logged.
        try {

            String videoId = getYoutubeVideoIdFromUrl("https://www.youtube.com/channel/UCexampleChannel000000000");

            Log.v("ID ", " " + videoId);

        } catch (Exception e) {

            Log.v("Exception ", " " + e);

        }

    }

    /**
     * Called on button click.
     */
    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but each compares against a different view, so one click
        // runs at most one branch.
        if (view == fragmentAddUserBinding.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (view == fragmentAddUserBinding.etUser) {
            Intent in = new Intent(getActivity(), UserListActivity.class);
            // The list activity stores its selection under "user_list", which onActivityResult
            // reads back.
            startActivityForResult(in, 101);

        }
        if (view == fragmentAddUserBinding.etDate) {

            Utilities.hideKeyboard();

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based; it is passed to the dialog unchanged, and the listener
            // adds 1 when building the text.
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog mDatePicker = new DatePickerDialog(cxt, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {


                    fragmentAddUserBinding.etDate.setText(selectedyear + "-" + utilities.getValue(selectedmonth + 1) + "-" + utilities.getValue(selectedday));
                    // The date is written as year-month-day. The month is shifted by one, so
                    // picking 5 March gives year, 3, 5 passed through getValue.
                    s_date = selectedyear + "-" + utilities.getValue(selectedmonth + 1) + "-" + utilities.getValue(selectedday);
                    fragmentAddUserBinding.etTime.setText("Time");
                    // Changing the date clears the time, because the time was only checked to be
                    // in the future against the earlier date.
                    s_time = "";

                }
            }, mYear, mMonth, mDay);
            // Days before today cannot be chosen.
            mDatePicker.getDatePicker().setMinDate(c.getTimeInMillis());
            mDatePicker.show();
        }
        if (view == fragmentAddUserBinding.etTime) {
            // The time dialog needs s_date, because the chosen time is joined with it to check
            // that the moment is in the future.
            if (UtilMethod.isStringNullOrBlank(s_date)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.date_first), getString(R.string.ok), false);
            } else {

                dialogTimePicker_Schedule(cxt);

            }

        } else if (view == fragmentAddUserBinding.notification) {

            NotificationFragment notificationFragment = new NotificationFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, notificationFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        if (view == fragmentAddUserBinding.btnSub) {

            s_title = fragmentAddUserBinding.etTitle.getText().toString();

            // Fields are checked in the order title, date, time, location, and focus moves to the
            // first blank one. Invitees are not checked.
            if (UtilMethod.isStringNullOrBlank(s_title)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_add_user), getString(R.string.ok), false);
                fragmentAddUserBinding.etTitle.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_date)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_add_user), getString(R.string.ok), false);
                fragmentAddUserBinding.etDate.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_time)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_add_user), getString(R.string.ok), false);
                fragmentAddUserBinding.etTime.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_location)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_add_user), getString(R.string.ok), false);
                fragmentAddUserBinding.etLocation.requestFocus();
            } else {
                try {
                    // Any exception thrown while building or sending the request is printed and
                    // the form stays open.
                    callSendInvitation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (view == fragmentAddUserBinding.etLocation) {

            // The Places picker result arrives in onActivityResult with PLACE_PICKER_REQUEST.
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }
    }



    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Strips the share suffix first, so "youtu.be/abc&feature=youtu.be" yields "abc" from the
        // text after the last slash.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        // The lookbehind keeps the prefix out of the match. The id stops at the first '#', '&' or
        // '?', so ".../watch?v=abc&t=5" gives "abc".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        // Null is returned when no known form of link is found.
        return null;
    }
    private void dialogTimePicker_Schedule(final Context ctx) {
        dialog2 = new Dialog(ctx);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_time_picker);
        dialog2.setCanceledOnTouchOutside(false);
        // A transparent window background lets the rounded shape of the dialog_time_picker layout
        // show.
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_ok = (TextView) dialog2.findViewById(R.id.tv_ok);
        timePicker = (TimePicker) dialog2.findViewById(R.id.timePicker);
        tvSelectTime = (TextView) dialog2.findViewById(R.id.tv_select_time);


        Calendar calendar = Calendar.getInstance();
        // hour and min start at the current time and change only through the listener, so pressing
        // OK without moving the picker uses them as set here.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                hour = hourOfDay;
                min = minute;

            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-pads both parts into "HH:mm:00". For example, hour 9 and minute 5 give
                // "09:05:00", and hour 14 and minute 30 give "14:30:00".
                if (hour < 10) {

                    if (min < 10) {
                        pickedTime = "0" + hour + ":0" + min + ":00";
                    } else {
                        pickedTime = "0" + hour + ":" + min + ":00";
                    }
                } else {

                    if (min < 10) {

                        pickedTime = hour + ":0" + min + ":00";
                    } else {

                        pickedTime = hour + ":" + min + ":00";
                    }
                }

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                    // The "HH:mm" parse reads only the leading "09:05" and ignores the trailing
                    // ":00". Formatting with "hh:mm aa" then gives "09:05 AM", with the AM/PM
                    // marker depending on the default locale.
                    Date date = simpleDateFormat.parse(pickedTime);
                    selectedTime = format.format(date);
                    String time_check = s_date + " " +selectedTime;
                    Date date1 = Utilities.formateTimeShow_new1(time_check);
                    Date currentTime = new Date();

                    // Only a date-and-time later than now is accepted. Otherwise etTime and s_time
                    // keep their previous values and a warning is shown.
                    if (date1.getTime() > currentTime.getTime()) {
                        fragmentAddUserBinding.etTime.setText(selectedTime);
                        s_time = "" +selectedTime;
                    }  else {
                        utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.date_time_issue), getString(R.string.ok), false);
                    }

                } catch (Exception e) {
                }
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a previously chosen place or set of invitees stays in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PLACE_PICKER_REQUEST) {

                // Address, latitude and longitude are taken from the same Place, which keeps the
                // text and the coordinates in step.
                Place place = PlacePicker.getPlace(cxt, data);
                Log.i("place_nameeeeeee", "  " + place);
                Log.i("place_namee", "  " + place.getLatLng());
                Log.i("place_name", "  " + place.getName());
                fragmentAddUserBinding.etLocation.setText(place.getAddress());
                s_location = "" + place.getAddress();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;


            }

            if (data.hasExtra("user_first_name")) {

                user_id = data.getStringExtra("user_id");
                user_first_name = data.getStringExtra("user_first_name");
                user_last_name = data.getStringExtra("user_last_name");
                user_email = data.getStringExtra("user_email");
                user_phone_num = data.getStringExtra("user_phone_num");
            }


            // This step runs for every RESULT_OK result, including the place picker, and rebuilds
            // the invitee text from the stored list.
            ArrayList<UserListDTO> tempUserList = UtilMethod.getArrayList1(cxt, "user_list");
            String user_list = "";
            String separator = ", ";
            if (tempUserList != null) {
                for (int i = 0; i < tempUserList.size(); i++) {
                    user_id_final = tempUserList.get(i).getId();
                    userName = tempUserList.get(i).getFirst_name() + " " +tempUserList.get(i).getLast_name();

                    // The first entry has no separator. For example, users "Ann Lee" with id 3 and
                    // "Bo Kim" with id 7 produce "Ann Lee, Bo Kim" and "3, 7".
                    if (UtilMethod.isStringNullOrBlank(user_list)) {
                        user_list = userName;
                        selectedUserIds = user_id_final;
                        Log.i("userIDDDDDDDDDDrrr", " " +user_id_final);

                    } else {
                        user_list += separator + userName;
                        selectedUserIds += separator + user_id_final;
                        Log.i("userIDDDDDDDDDDqee", " " +user_id_final);

                    }
                }
            }

            // If the stored list is missing or empty, the field and selectedUserIds keep their
            // previous values.
            if (!UtilMethod.isStringNullOrBlank(user_list)) {
                fragmentAddUserBinding.etUser.setText(user_list);
                Log.i("rttrte", " " +selectedUserIds);
            }
        }
    }

    public void callSendInvitation() {

        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // When offline, a dialog is shown and no request is sent.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    Log.v("Response ", " " + response);
                    JSONObject jsonObject = new JSONObject(response);

                    // Only a "success" value of "false", in any letter case, counts as failure and
                    // shows the server's message. Any other value leaves the screen.
                    if (jsonObject.getString("success").equalsIgnoreCase("false")) {

                        utilities.dialogOK(cxt, "", jsonObject.getString("message"), cxt.getResources().getString(R.string.ok), false);
                    } else {


                        getActivity().onBackPressed();
                    }

                } catch (Exception e) {
                    // Unparseable responses and missing keys are logged and nothing else happens.
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };
        String URL = BASE_URL + "invitation/send";
        parameterList = new ArrayList<>();
        HashMap<String, String> param;

        Log.i("dateqqqqqqqq", "  " + s_date);
        Log.i("timeeqqqqqqqqq", "  " + s_time);

        formate_date = Utilities.formateDateShowNew(s_date);
        // The time is converted from the dialog's 12-hour text and sent after the date as
        // "invitation_time".
        formate_time = Utilities.formateTimeShow(s_time);

        param = new HashMap<>();
        param.put("name", "title");
        param.put("value", s_title);
        parameterList.add(param);

        param = new HashMap<>();
        param.put("name", "invitation_time");
        param.put("value", s_date + " " + formate_time);
        parameterList.add(param);

        param = new HashMap<>();
        param.put("name", "location");
        param.put("value", s_location);
        parameterList.add(param);

        param = new HashMap<>();
        param.put("name", "latitude");
        // The Double values are turned into their decimal text by string concatenation.
        param.put("value", latitude + "");
        parameterList.add(param);

        param = new HashMap<>();
        param.put("name", "longitude");
        param.put("value", longitude + "");
        parameterList.add(param);

        param = new HashMap<>();
        param.put("name", "users");
        // userIDNew starts empty, so the value is the comma-separated ids, or empty if no invitees
        // were chosen.
        param.put("value", selectedUserIds + userIDNew);
        parameterList.add(param);

        // The request is POST with the session token as a string, and the constructor is given the
        // callback above to handle the response.
        new SSVolleyApiTask(
                getActivity(),
                URL,
                onTaskCompleted,
                parameterList,
                null, appSession.getToken() + "", Request.Method.POST, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            // An empty list is stored under "user_list", so invitees chosen on this screen do not
            // carry over to the next one. Failures while saving are ignored.
            ArrayList<UserListDTO> emptyList = new ArrayList<>();
            UtilMethod.saveArrayList1(cxt, emptyList, "user_list");
        } catch (Exception e) {
        }
    }
}
