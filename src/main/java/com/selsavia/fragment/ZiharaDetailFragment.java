/*
 * Shows one invitation's header details and its invited users, and lets the user accept or reject
 * an entry. onViewCreated sets up the session and utilities, then initView reads the "id" and
 * "type" arguments and calls callInvitedUsers. That method GETs the invited users for the id,
 * feeds the "data" array to ZiharaDetailAdapter and the "info" object to the header views. The
 * adapter's accept and reject callbacks open showDialog; confirming calls updateStatus, which
 * POSTs the new status and reloads the list on success. The callbacks index into ziharaDetailDTO,
 * so that list must be the one the current adapter was built from.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.adapter.ZiharaDetailAdapter;
import com.selsavia.adapter.ZiharaDetailDto2;
import com.selsavia.databinding.FragmentZiharaDetailBinding;
import com.selsavia.dto.UserListDTO;
import com.selsavia.dto.ZiharaDetailDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZiharaDetailFragment extends Fragment implements View.OnClickListener,AppConstants {

    /**
     * Set in onCreateView; every view access goes through it, so the other methods can only run
     * after the view exists.
     */
    FragmentZiharaDetailBinding fragmentZiharaDetailBinding;
    Utilities utilities;
    AppSession appSession;
    Context cxt;
    /**
     * Request code that onActivityResult matches to recognise the place-picker result.
     */
    static final int PLACE_PICKER_REQUEST = 999;
    /**
     * Boxed so they stay null until a place has been picked.
     */
    Double latitude, longitude;
    public ArrayList<UserListDTO> userListDTO = new ArrayList<>();
    /**
     * Replaced on each successful load; the accept and reject callbacks look up entries here by
     * adapter position.
     */
    ArrayList<ZiharaDetailDTO> ziharaDetailDTO = new ArrayList<>();
    Bundle bun;
    /**
     * s_id is appended to the request URL and s_type is handed to the adapter; both stay null when
     * the arguments lack an "id" key.
     */
    String s_id,s_type;
    /**
     * Rebuilt before each request rather than reused.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    Dialog dialog;
    /**
     * Formatted parts of the invitation time, joined with a space for the date-time label.
     */
    String date,time;
    /**
     * Header data from the "info" object of the last response.
     */
    ZiharaDetailDto2 ziharaDetailDto2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        fragmentZiharaDetailBinding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_zihara_detail, container, false);
        return fragmentZiharaDetailBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity; the network callbacks and dialogs use it.
        cxt=getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);

        // Must come after utilities and appSession are set, because initView ends by starting the
        // network load that uses both.
        initView();

    }



    public void initView(){
        //Hide Key Pad
        Utilities.hideKeyboard();

        fragmentZiharaDetailBinding.back.setOnClickListener(this);
        fragmentZiharaDetailBinding.notification.setOnClickListener(this);

        // getArguments() is used without a null check, so this screen needs an arguments bundle;
        // ZiharaFragment supplies "id" and "type".
        bun = this.getArguments();
        if (bun.containsKey("id")) {
            s_id = bun.getString("id");
            s_type= bun.getString("type");
        }
        // Back is shown only when there is a back-stack entry to pop, e.g. count 1 after
        // ZiharaFragment opened this screen with addToBackStack.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentZiharaDetailBinding.back.setVisibility(View.VISIBLE);
        }else {
            fragmentZiharaDetailBinding.back.setVisibility(View.GONE);
        }

        // Runs on every view creation, so returning here from the back stack reloads the data.
        callInvitedUsers();
    }


    //Onclick Listeners
    @Override
    public void onClick(View v) {
        // Branches match the clicked view by identity against the binding's fields.
        if(v==fragmentZiharaDetailBinding.back){
            getActivity().getSupportFragmentManager().popBackStack();
        }else  if (v== fragmentZiharaDetailBinding.notification){
            // Add the fragment view to the container
            Fragment fragment = new NotificationFragment();
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replaced and added to the back stack so Back returns here, which recreates this view
            // and reloads.
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();
        }

        // A separate if, not part of the chain above; a tap on the location label opens the place
        // picker.
        if (v ==fragmentZiharaDetailBinding.tvLocation){
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult; Play services errors are only logged and the user sees
                // nothing.
                startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled pickers and results for any other request code.
        if (resultCode == Activity.RESULT_OK && requestCode == PLACE_PICKER_REQUEST) {
            Place place = PlacePicker.getPlace(cxt,data);
            Log.i("place_nameeeeeee","  "+place);
            Log.i("place_namee","  "+place.getLatLng());
            Log.i("place_name","  "+place.getName());

            // Replaces the location text from the server with the picked address.
            fragmentZiharaDetailBinding.tvLocation.setText(place.getAddress());
            latitude=place.getLatLng().latitude;
            longitude=place.getLatLng().longitude;

        }
    }


/**
 * Loads the invited users and header for s_id and renders them; also called again after each
 * successful status update.
 */
public void callInvitedUsers() {
    try {

        // Keyboard errors are swallowed so they cannot stop the load.
        Utilities.hideKeyboard();
    } catch (Exception e) {
    }

    // With no network a dialog is shown and no request is made, so the current list stays as it
    // is.
    if (!utilities.isNetworkAvailable()) {
        utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                getString(R.string.ok), false);
        return;
    }

    OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
        @Override
        public void onTaskCompleted(String result) {
            try {

                // JSON Object
                Object json = new JSONTokener(result).nextValue();
                // declare Gson
                Gson gson = new Gson();
                if (json instanceof JSONObject) {

                    JSONObject jsonObj = new JSONObject(result);

                    /* fetch data */
                    JSONArray jsonArrayData = jsonObj.getJSONArray("data");


                    // The anonymous TypeToken subclass keeps the generic element type that Gson
                    // needs for the list.
                    Type listType = new TypeToken<ArrayList<ZiharaDetailDTO>>() {
                    }.getType();
                    ziharaDetailDTO = gson.fromJson(jsonArrayData.toString(), listType);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    fragmentZiharaDetailBinding.newsList.setLayoutManager(layoutManager);

                    // Passed to the adapter uncommitted; this method does not commit it.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // A fresh adapter over the newly parsed list, carrying both callbacks and
                    // s_type.
                    fragmentZiharaDetailBinding.newsList.setAdapter(new ZiharaDetailAdapter(cxt,ziharaDetailDTO,fragmentTransaction,onItemClickCallbackAccept,onItemClickCallbackReject,s_type));


                    // The list is already shown by this point, so a missing "info" key throws here
                    // and leaves the header with its old text.
                    JSONObject infoJson = jsonObj.getJSONObject("info");
                     ziharaDetailDto2=gson.fromJson(infoJson.toString(),ZiharaDetailDto2.class);
                    // Each header field follows one pattern: the value when
                    // UtilMethod.isStringNullOrBlank rejects the concatenated string, otherwise
                    // "N/A".
                    if(!UtilMethod.isStringNullOrBlank(""+ziharaDetailDto2.getTitle())){
                        fragmentZiharaDetailBinding.tvTitle.setText(""+ziharaDetailDto2.getTitle());
                    }else {
                        fragmentZiharaDetailBinding.tvTitle.setText("N/A");
                    }
                    if(!UtilMethod.isStringNullOrBlank(""+ziharaDetailDto2.getInvitationTime())){
                         // Date and time come from the same invitation time string through two
                         // different Utilities formatters.
                         date=utilities.formateDatetoMonthYear(ziharaDetailDto2.getInvitationTime());
                         time=utilities.formateTimeShow_new_00(ziharaDetailDto2.getInvitationTime());
                        fragmentZiharaDetailBinding.tvDateTime.setText(date+" "+time);
                    }else {
                        fragmentZiharaDetailBinding.tvDateTime.setText("N/A");
                    }
                    if(!UtilMethod.isStringNullOrBlank(""+ziharaDetailDto2.getLocation())){
                        fragmentZiharaDetailBinding.tvLocation.setText(""+ziharaDetailDto2.getLocation());
                    }else {
                        fragmentZiharaDetailBinding.tvLocation.setText("N/A");
                    }
                    // Only the first name is checked, but the label shows first and last name.
                    if(!UtilMethod.isStringNullOrBlank(""+ziharaDetailDto2.getFirst_name())){
                        fragmentZiharaDetailBinding.tvUser.setText(ziharaDetailDto2.getFirst_name()+" "+ziharaDetailDto2.getLast_name());
                    }else {
                        fragmentZiharaDetailBinding.tvUser.setText("N/A");
                    }



                }

            } catch (Exception e) {
                // Any parse failure, including a missing "data" key, is logged and leaves the
                // screen unchanged.
                Log.v("Exception ", " " + e);
                e.printStackTrace();
            }

        }
    };
    parameterList = new ArrayList<>();

    // GET with the invitation id in the path, an empty parameter list and the session token.
    new SSVolleyApiTask(getActivity(), BASE_URL + "invitation/invited_users/" + s_id, onTaskCompleted,
            parameterList, null, "" + appSession.getToken(),Request.Method.GET,true);
}

    /**
     * Adapter position indexes ziharaDetailDTO; the entry's id goes to the dialog with status
     * "reject".
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallbackReject = new OnItemClickListener.OnItemClickCallback() {
        public void onItemClicked(View view, int position) {

            showDialog(cxt.getResources().getString(R.string.reject_msg),cxt,"reject",ziharaDetailDTO.get(position).getId()+"");

        }
    };
    /**
     * Same as the reject callback, with status "accept" and its own message.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallbackAccept = new OnItemClickListener.OnItemClickCallback() {
        public void onItemClicked(View view, int position) {
            showDialog(cxt.getResources().getString(R.string.accept_msg),cxt,"accept",ziharaDetailDTO.get(position).getId()+"");

        }
    };

    /**
     * Yes/no confirmation; status and id are captured in the listeners and used only if Yes is
     * tapped.
     */
    private void showDialog(String message, final Context cxt, final String status, final String id) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_yes_no);
        // Touching outside does not close the dialog, so it closes only through Yes or No.
        dialog.setCanceledOnTouchOutside(false);
        // Transparent window background so the layout's own shape is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no  = (TextView) dialog.findViewById(R.id.tv_no);

        tv_msg.setText(message);

        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the request starts, so the dialog does not stay open while the
                // reply is pending.
                dialog.dismiss();
                updateStatus(status,id);

            }
        });

        dialog.show();

    }

    /**
     * POSTs the chosen status for one entry, shows the server's message and reloads on success.
     */
    public void updateStatus(final String status,final String id) {
        try {

            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {
                Log.v("REsponse ", " " + result);
                try {

                    JSONObject jsonObj = new JSONObject(result);
                    // getBoolean throws when "success" is missing; that lands in the catch below
                    // and no message is shown.
                    Boolean success = jsonObj.getBoolean("success");



                    // The server's message is shown whether or not the update succeeded.
                    utilities.dialogOK(cxt, "", "" +jsonObj.getString("message"),
                            cxt.getResources().getString(R.string.ok), false);

                    if (success) {
                        // Reloads so the list reflects the new status.
                        callInvitedUsers();



                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }

            }
        };
        // Each parameter is a map with "name" and "value" keys, e.g. [{name=status, value=accept},
        // {name=id, value=42}].
        parameterList = new ArrayList<>();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", "status");
        parameters.put("value", status);
        parameterList.add(parameters);
        HashMap<String, String> parameters1 = new HashMap<String, String>();
        parameters1.put("name", "id");
        parameters1.put("value",id );
        parameterList.add(parameters1);

        new SSVolleyApiTask(getActivity(), BASE_URL + "invitation/update-status", onTaskCompleted,
                parameterList, null, "" + appSession.getToken(),Request.Method.POST,true);
}

}
