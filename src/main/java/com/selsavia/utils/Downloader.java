/*
 * Synchronously downloads a URL with an HTTP GET and writes the body to the given file in 1 KB
 * chunks. Errors are printed and swallowed, so the caller gets no signal of failure.
 */
package com.selsavia.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    public static void DownloadFile(String fileURL, File outputFile) {
        try {
            // The output file is opened before connecting, so it is created or truncated even if
            // the request then fails.
            FileOutputStream f = new FileOutputStream(outputFile);
            Log.v("Path String ", " " + fileURL);
            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();  // this will wait for server to respond

            InputStream in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;

            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
