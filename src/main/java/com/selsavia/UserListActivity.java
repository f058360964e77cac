/*
 * Shows a searchable list of users fetched from the server and hands back the ones the user has
 * checked. onCreate sets up the window and binding, resets the adapter's static selectedposition,
 * wires the listeners, then calls callUserList. That method sends a GET to BASE_URL + "user-list"
 * with a "keyword" parameter taken from search_value. A JSON object response has its "result"
 * array parsed by Gson into the static userListDTO, and a fresh UserListAdapter is attached. The
 * right icon saves every entry whose isChecked() is true under "user_list" and finishes with
 * RESULT_OK, while back finishes without setting a result.
 */
package com.selsavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.selsavia.adapter.UserListAdapter;
import com.selsavia.databinding.ActivityUserListBinding;
import com.selsavia.dto.UserListDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener, AppConstants {
    ActivityUserListBinding activityUserListBinding;
    AppSession appSession;
    Context context;
    private ArrayList<HashMap<String, String>> parameterList;
    Utilities utilities;
    /**
     * Static, so it outlives this activity instance; each parsed response replaces it, and onClick
     * reads the checked flags from whatever list it currently holds.
     */
    public static ArrayList<UserListDTO> userListDTO = new ArrayList<>();
    /**
     * Starts empty, so the first request from onCreate sends an empty keyword value and fetches
     * the unfiltered list.
     */
    String search_value = "";
    String userid;
    /**
     * Filled only by onItemClicked; ids accumulate in click order, duplicates included, and
     * nothing here clears the list.
     */
    List<String> userIDList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is applied only on API 27 and above; older devices keep the default
        // orientation handling.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Let the window draw the system bar backgrounds
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clear FLAG_TRANSLUCENT_STATUS flag:
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Set the status bar color
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        // The binding must exist before initView, which dereferences its views straight away.
        activityUserListBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_list);
        context = this;
        appSession = new AppSession(context);
        utilities = Utilities.getInstance(context);
        // Static state survives between activity instances, so the shared selection index is reset
        // before any adapter is built.
        UserListAdapter.selectedposition = 0;
        initView();
        callUserList();
    }

    public void initView() {
        activityUserListBinding.ivRight.setOnClickListener(this);
        activityUserListBinding.back.setOnClickListener(this);
        Utilities.hideKeyboard();
        userIDList = new ArrayList<>();
        activityUserListBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true consumes it even when the
                // query is blank, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_value = activityUserListBinding.etSearch.getText().toString();
                    // A blank query sends no request, but search_value still stores the blank
                    // text; callUserList later sends an empty value for it.
                    if (!UtilMethod.isStringNullOrBlank(search_value)) {
                        callUserList();
                    }
                    return true;
                }
                return false;
            }
        });
        activityUserListBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full list reloads only when the field becomes empty, for example after
                // deleting the last character, and search_value is cleared first so the request
                // carries no keyword.
                if (s.length() == 0) {
                    search_value = "";
                    callUserList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == activityUserListBinding.back) {
            Utilities.hideKeyboard();
            finish();
        }
        // This is a separate check rather than an else branch, but only one branch can match
        // because v is a single view.
        if (v == activityUserListBinding.ivRight) {
            ArrayList<UserListDTO> checkedUsers = new ArrayList<>();
            // Only users in the currently loaded list, possibly filtered by the last search, can
            // end up in the saved selection.
            for (int i = 0; i < userListDTO.size(); i++) {
                if (userListDTO.get(i).isChecked()) {

                    checkedUsers.add(userListDTO.get(i));
                }
            }
            // The result Intent below carries no extras, so the selection travels back only
            // through the list saved under "user_list".
            UtilMethod.saveArrayList1(context, checkedUsers, "user_list");
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Records the clicked user's id in userIDList and fills an Intent with the id, first and last
     * name, email and phone under user_* keys. Any exception, such as a position outside
     * userListDTO, is printed and swallowed.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            try {
                userid = userListDTO.get(position).getId();
                userIDList.add(userid);
                Log.d("userIDList", "userIDList>>" + userIDList);
                Intent intent = new Intent();
                intent.putExtra("user_id", userListDTO.get(position).getId());
                intent.putExtra("user_first_name", userListDTO.get(position).getFirst_name());
                intent.putExtra("user_last_name", userListDTO.get(position).getLast_name());
                intent.putExtra("user_email", userListDTO.get(position).getEmail());
                intent.putExtra("user_phone_num", userListDTO.get(position).getPhone_number());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Builds and sends the user-list request. Keyboard hiding failures are ignored, and when no
     * network is available an OK dialog is shown and no request is made.
     */
    public void callUserList() {
        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(this, "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // nextValue reports the top-level JSON type without throwing, so only object
                    // responses are processed and any other response leaves the list and adapter
                    // unchanged.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "result" key throws JSONException, which the catch below
                        // prints, leaving the previous list in place.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Type collectionType = new TypeToken<ArrayList<UserListDTO>>() {
                        }.getType();
                        userListDTO = new ArrayList<>();
                        // An empty "result" array yields an empty list, and the new adapter then
                        // shows no rows.
                        userListDTO = gson.fromJson(jsonArray.toString(), collectionType);
                        // A new layout manager and adapter are built on every successful response
                        // rather than updating the existing adapter's data.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        activityUserListBinding.userList.setLayoutManager(layoutManager);
                        UserListAdapter adapter = new UserListAdapter(context, userListDTO, onItemClickCallback);
                        activityUserListBinding.userList.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        parameterList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // The request carries one name/value pair, for example {name=keyword, value=ali} after
        // searching "ali", or value "" when search_value is null or blank.
        params.put("name", "keyword");
        if (!UtilMethod.isStringNullOrBlank(search_value)){
            params.put("value", ""+search_value);
        }else {
            params.put("value", "");
        }
        parameterList.add(params);
        // The callback above is the only path by which the response reaches this activity; the
        // task object itself is not kept.
        new SSVolleyApiTask(UserListActivity.this, BASE_URL + "user-list", onTaskCompleted,
                parameterList, null, "", Request.Method.GET, true);
    }
}
