/*
 * Shows a pushed message in a full-screen, transparent-backed activity styled as a dialog, filled
 * from the launching intent's title, message and type extras. The message and title are rendered
 * from HTML, with links in the message clickable. Tapping the visible button clears the app's
 * shown notifications, then, for a logged-in user with a stored profile, restarts MainActivity in
 * a fresh task carrying the same extras; otherwise the screen just closes. Back presses are
 * ignored, so the back key cannot dismiss it.
 */
package com.selsavia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selsavia.MainActivity;
import com.selsavia.R;

public class NotificationDialog extends Activity implements AppConstants, View.OnClickListener {
    Bundle bundle;
    /**
     * All fields start as empty strings; only type, message and title are overwritten from extras,
     * and a missing extra yields null.
     */
    String title = "", message = "", type = "", id = "", image = "", orderId = "", orderStatus = "", status = "", storeStatus = "", notification_id = "", yes_no = "", url = "";
    private Context context = this;
    private TextView tvMessage, tv_title, tv_yes, tv_no;
    private AppSession appSession;
    private Utilities utilities = Utilities.getInstance(context);
    String[] ext = {"mp4", "3gp", "avi", "3gpp", "webm", "mpg", "m4p", "mp2", "mpeg", "mpv", "m4v", "flv","mov","wmv","asf","swf","ogg","mpe"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must run before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_notification);
            appSession = new AppSession(NotificationDialog.this);
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Dialog dialog = new Dialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            tvMessage = (TextView) findViewById(R.id.tv_message);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tvMessage.setMovementMethod(new ScrollingMovementMethod());
            tv_yes = (TextView) findViewById(R.id.tv_yes);
            tv_no = (TextView) findViewById(R.id.tv_no);
            tv_yes.setOnClickListener(this);
            tv_no.setOnClickListener(this);

            // tv_no is hidden here, leaving tv_yes as the only button on screen.
            tv_no.setVisibility(View.GONE);

            bundle = getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getString("type");
                message = bundle.getString("message");
                title = bundle.getString("title");
            }


            // FROM_HTML_MODE_LEGACY exists from API 24, so older devices use the one-argument
            // fromHtml. Both branches set LinkMovementMethod, which replaces the
            // ScrollingMovementMethod set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For 24 API and more
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // For below 24 API
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setText(Html.fromHtml(message));
            }

            tv_title.setText(Html.fromHtml(title));
        } catch (Exception e) {
            // Any failure during setup is printed and swallowed, leaving the activity open with
            // whatever views were already filled.
            e.printStackTrace();
        }
    }


    /**
     * The empty override consumes the back key, so the activity is not finished by it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // cancelAll removes every notification this app has posted, before either button's action
        // runs.
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        switch (v.getId()) {

            case R.id.tv_yes:
                // Both the login flag and a decodable stored user are needed; getUser returns null
                // when none is stored.
                if (appSession.isLogin() && appSession.getUser() != null) {
                    goToNotification();
                } else {
                    finish();
                }
                break;

            case R.id.tv_no:
                finish();
                break;
        }
    }

    private void goToNotification() {
        try {
            if (appSession.isLogin()) {
                Intent intent = new Intent(NotificationDialog.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK was added in API 11, hence the branch; with it
                // MainActivity starts as the root of a new task and earlier activities are
                // cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // Forwards every extra this activity received, so MainActivity sees the same type,
                // message and title.
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
