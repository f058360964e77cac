/*
 * Builds and queues one Volley multipart request the moment the object is constructed. The
 * constructor stores its arguments and calls callPostTaskForResponse, which turns parameterList
 * into a query string for GET, can show a blocking loader, and hands an anonymous
 * VolleyMultipartRequest to the shared VolleySingleton queue. That request takes form fields from
 * parameterList, file parts from imageList and headers from token. A successful response dismisses
 * the loader and passes the body as a String to taskCompleted. An error only dismisses the loader
 * and logs, so taskCompleted is not called.
 */
package com.selsavia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavia.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SSVolleyApiTask implements AppConstants {

    private Context context;
    /**
     * Each entry is read through its "name" and "value" keys, and a null list is replaced by an
     * empty one before use.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * In each entry, "name" is the multipart field name and "value" is a file path whose extension
     * picks the content type.
     */
    private ArrayList<HashMap<String, String>> imageList;
    private OnTaskCompleted taskCompleted;
    /**
     * Stays null unless loaderStatus is true, which is why both listeners check for null before
     * dismissing it.
     */
    ProgressDialog mProgressDialog;
    private Utilities utilities;
    private AppSession appSession;
    /**
     * Becomes a Bearer Authorization header only when it is neither null nor empty.
     */
    private String token = "";
    /**
     * Holds the request URL; for GET the query string is appended to it before the request object
     * is created.
     */
    private String apiName = "";
    /**
     * A Volley Request.Method value; only POST and GET get special handling in
     * callPostTaskForResponse.
     */
    private int request_type = 0;
    private boolean loaderStatus = false;


    /**
     * Starts the network call before returning, so constructing the object is the whole API; when
     * loaderStatus is true it also shows a dialog on the given Context.
     */
    public SSVolleyApiTask(Context context, String apiName, OnTaskCompleted taskCompleted, ArrayList<HashMap<String, String>> parameterList, ArrayList<HashMap<String, String>> imageList, String token, int post_type, boolean loaderStatus) {
        this.context = context;
        this.taskCompleted = taskCompleted;
        this.parameterList = parameterList;
        this.imageList = imageList;
        utilities = Utilities.getInstance(context);
        appSession = new AppSession(context);
        this.token = token;
        this.request_type = post_type;
        this.apiName = apiName;
        this.loaderStatus = loaderStatus;

        // Must stay after every field assignment, because callPostTaskForResponse and the request
        // overrides read all their inputs from these fields.
        callPostTaskForResponse();

    }

    private void callPostTaskForResponse(){
        String paramStr = "";
        // Replacing null with an empty list lets the later loops and getParams treat a missing
        // list as empty; a GET then still gets a bare "?" appended to the URL.
        if (parameterList == null)
            parameterList = new ArrayList<HashMap<String, String>>();

        try {
            if (parameterList != null) {
                // Joins unencoded pairs for the log lines only; entries id=7 and q=a b log as
                // "id=7&q=a b".
                for (int i = 0; i < parameterList.size(); i++) {
                    if (!paramStr.equals(""))
                        paramStr += "&";
                    paramStr += parameterList.get(i).get("name") + "=" + parameterList.get(i).get("value");
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        Log.i(getClass().getName(), "httpGet serviceUrl : " + apiName);
        Log.i(getClass().getName(), "httpGet paramStr : " + paramStr);
        if (request_type == Request.Method.POST) {
            Log.i(getClass().getName(), "Method Type POST_TYPE ==> " + request_type);
        } else if (request_type == Request.Method.GET) {
            // GET requests carry the parameters in the query string
            String getParams = "";
            if (parameterList != null) {
                for (int i = 0; i < parameterList.size(); i++) {
                    if (!getParams.equals(""))
                        getParams += "&";
                    // Only values pass through Uri.encode, so with apiName "/list" and entries
                    // id=7 and q=a b the URL becomes "/list?id=7&q=a%20b".
                    getParams += parameterList.get(i).get("name") + "=" + Uri.encode(parameterList.get(i).get("value"));
                }
                apiName = apiName + "?" + getParams;
                Log.i(getClass().getName(), "Get ApiName is >>>>>>" + apiName);
            }
            Log.i(getClass().getName(), "Method Type GET_TYPE ==> " + request_type);
        }

        // Shown before the request is queued and not cancellable by the user, so it covers the
        // screen until one of the two listeners dismisses it.
        if (loaderStatus) {
            mProgressDialog = ProgressDialog.show(context, null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);

        }

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(request_type, apiName,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the body bytes with the platform default charset and passes them
                        // unparsed to the callback.
                        String result = new String(response.data);
                        Log.i(getClass().getName(), "Result is ==> " + result);
                        try {
                            // Any exception from dismissing is swallowed, so onTaskCompleted below
                            // is still reached.
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }

                        taskCompleted.onTaskCompleted(result);


                    }
                },
                new Response.ErrorListener() {
                    // Handles timeouts and HTTP error statuses alike: the loader is closed and the
                    // error logged, but taskCompleted receives nothing.
                    @Override
                    public void onErrorResponse(final VolleyError e) {
                        Log.i(getClass().getName(), e + "  " + e.toString());
                        e.printStackTrace();

                        try {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        } catch (Exception e1) {

                        }
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // When apiName is exactly "0" no form fields are sent; otherwise each entry
                // becomes a field, and a repeated name keeps its last value.
                if (!apiName.equals(String.valueOf(0))) {
                    if (parameterList != null) {
                        for (int i = 0; i < parameterList.size(); i++) {
                            params.put(parameterList.get(i).get("name"), parameterList.get(i).get("value"));
                        }
                    }
                }
                return params;
            }


            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> postParam = new HashMap<>();
                if (imageList != null && imageList.size() > 0) {
                    // Only logs the first file's name; the extension used for each part is
                    // recomputed from the last dot inside the loop.
                    File file = new File(imageList.get(0).get("value"));
                    String fnm = file.getName();
                    Log.e("FileName", "" + fnm);
                    int pos = fnm.indexOf(".");
                    String end = fnm.substring(pos + 1);


                    for (int i = 0; i < imageList.size(); i++) {

                        File file1 = new File(imageList.get(i).get("value"));
                        // Each file's extension, after its last dot, decides its part's content type
                        end = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
                        Log.i(getClass().getName(), "httpPost image : " + imageList.get(i).get("name") + " =" + file1.getPath() + " file size : " + file1.length());

                        // For example, "a.PNG" and "b.jpeg" are read with getImageByte and
                        // labelled image/jpeg, "c.pdf" goes as application/pdf, and any other
                        // name, including "d" with no dot, goes as video/mp4.
                        if (end.equalsIgnoreCase("png") || end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("jpeg")) {
                            // This call sits outside any try, so an exception from getImageByte
                            // leaves getByteData.
                            postParam.put(imageList.get(i).get("name"), new DataPart(imageList.get(i).get("value"), utilities.getImageByte(imageList.get(i).get("value")), "image/jpeg"));
                        } else if (end.equalsIgnoreCase("pdf")) {
                            // If reading the file throws, this part is left out and the request is
                            // sent without it.
                            try {
                                postParam.put(imageList.get(i).get("name"), new DataPart(imageList.get(i).get("value"), utilities.getVideoBytes(imageList.get(i).get("value")), "application/pdf"));

                            } catch (Exception w) {
                                w.printStackTrace();
                            }
                        } else {
                            // On IOException the part is left out; other exception types propagate
                            // out of getByteData.
                            try {
                                postParam.put(imageList.get(i).get("name"), new DataPart(imageList.get(i).get("value"), utilities.getVideoBytes(imageList.get(i).get("value")), "video/mp4"));

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }


                return postParam;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                try {

                    // Accept-Language is always "en"; with token "abc" the map is
                    // {Accept-Language=en, Authorization=Bearer abc}.
                    headers.put("Accept-Language", "en");
                    if (token != null && !token.equals("")) {
                        headers.put("Authorization", "Bearer " + token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return headers;
            }
        };


        // Zero retries with a backoff multiplier of 0 mean a single attempt within Volley's
        // default timeout before onErrorResponse runs.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 0.0F));
        // Volley calls getParams, getByteData and getHeaders when it sends the request, so those
        // overrides read the fields as they are at that time.
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest);
    }

}
