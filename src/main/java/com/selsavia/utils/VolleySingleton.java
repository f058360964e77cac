/*
 * Lazily creates one Volley RequestQueue for the process and lets callers add requests to it. The
 * queue is built on the application context, with a disk cache in "volley" under the cache
 * directory and an HttpURLConnection stack.
 */
package com.selsavia.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, built on the application context.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        Context appContext = context.getApplicationContext();
        // The cache holds up to 1024 * 1024 = 1,048,576 bytes.
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley"), 1024 * 1024),
                new BasicNetwork(new HurlStack()));
        // A hand-built queue must be started before it dispatches anything added to it.
        mRequestQueue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        // Synchronized, so concurrent first calls create just one instance; the context passed in
        // later calls is ignored.
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
