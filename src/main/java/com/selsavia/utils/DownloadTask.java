package com.selsavia.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    private static final String TAG = "Download Task";
    private String downloadUrl = "", downloadFileName = "DOCUMENTS";
    private Context context;

    public DownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;

        Log.e(TAG, downloadFileName);
        new DownloadingTask().execute();
    }

    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File storageDir = null;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (outputFile == null) {
                    Log.e(TAG, "Download Failed");

                }

            } catch (Exception e) {
                e.printStackTrace();

                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());

            }


            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(downloadUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are getting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());

                }


                //Get File if SD card is present
                if (new CheckForSDCard().isSDCardPresent()) {

                    storageDir = new File(
                            Environment.getExternalStorageDirectory() + "/Selsavia");
                } else
                    Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();

                //If File is not present create directory
                if (!storageDir.exists()) {
                    storageDir.mkdir();
                    Log.e(TAG, "Directory Created.");
                }

                if (downloadUrl.contains(".doc") && !downloadUrl.contains(".docx")) {
                    outputFile = new File(storageDir, downloadFileName + ".doc");//Create Output file in Main File

                } else if (downloadUrl.contains(".docx")) {
                    outputFile = new File(storageDir, downloadFileName + ".docx");//Create Output file in Main File

                } else if (downloadUrl.contains(".pdf")) {
                    outputFile = new File(storageDir, downloadFileName + ".pdf");//Create Output file in Main File

                } else if (downloadUrl.contains(".ppt") || downloadUrl.contains(".pptx")) {
                    outputFile = new File(storageDir, downloadFileName + ".ppt");//Create Output file in Main File

                } else if (downloadUrl.contains(".xls") || downloadUrl.contains(".xlsx")) {
                    outputFile = new File(storageDir, downloadFileName + ".xlsx");//Create Output file in Main File

                } else if (downloadUrl.contains(".zip") || downloadUrl.contains(".rar")) {
                    outputFile = new File(storageDir, downloadFileName + ".zip");//Create Output file in Main File

                } else if (downloadUrl.contains(".rtf")) {
                    outputFile = new File(storageDir, downloadFileName + ".rtf");//Create Output file in Main File

                } else if (downloadUrl.contains(".wav")) {
                    outputFile = new File(storageDir, downloadFileName + ".wav");//Create Output file in Main File

                } else if (downloadUrl.contains(".mp3")) {
                    outputFile = new File(storageDir, downloadFileName + ".mp3");//Create Output file in Main File

                } else if (downloadUrl.contains(".gif")) {
                    outputFile = new File(storageDir, downloadFileName + ".gif");//Create Output file in Main File

                } else if (downloadUrl.contains(".jpg") || downloadUrl.contains(".jpeg")||url.toString().contains(".png")) {
                    outputFile = new File(storageDir, downloadFileName + ".jpeg");//Create Output file in Main File

                } else if (downloadUrl.contains(".txt")) {
                    outputFile = new File(storageDir, downloadFileName + ".txt");//Create Output file in Main File

                } else if (downloadUrl.contains(".3gp") || downloadUrl.contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                    outputFile = new File(storageDir, downloadFileName + ".3gp");//Create Output file in Main File

                } else {
                    outputFile = new File(storageDir, downloadFileName + ".pdf");
                }

                String filePath = downloadUrl;
                String extn = "";

                if (filePath.contains(".")) {
                    extn = filePath.substring(filePath.lastIndexOf(".") + 1);
                }
                if ("pdf".equalsIgnoreCase(extn)) {
                    Log.d("aassa", "aaaa");
                } else {
                    Log.d("bb", "bb");
                }


                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }

                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location

                InputStream is = c.getInputStream();//Get InputStream for connection

                byte[] buffer = new byte[1024];//Set buffer type
                int len1 = 0;//init length
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);//Write new file
                }

                //Close all connection after doing task
                fos.close();
                is.close();
            } catch (Exception e) {

                //Read exception if something went wrong
                e.printStackTrace();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            }

            return null;
        }
    }

    /******************
     * Helper Methods
     **************************/

    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
            return false;
        }
    }

}
