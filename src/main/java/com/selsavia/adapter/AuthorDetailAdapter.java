/*
 * Pages through AuthorDetailDTO items in a ViewPager, showing each as text, a PDF or an image
 * depending on getKhasiddaType. Text content is converted from HTML into a TextView, PDF media is
 * shown in a WebView through the Google Docs viewer, and any other type is loaded by Picasso into
 * an ImageView. Each page view is inflated in instantiateItem, added to the container and returned
 * as its own key, which isViewFromObject and destroyItem rely on. downloadFile separately streams
 * a URL into a fixed file on external storage and returns it, or null on most failures.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selsavia.R;
import com.selsavia.dto.AuthorDetailDTO;
import com.selsavia.utils.UtilMethod;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AuthorDetailAdapter extends PagerAdapter {
    public Context context;
    LayoutInflater inflater;
    /**
     * Reassigned on every instantiateItem, so it refers only to the WebView of the most recently
     * created page.
     */
    WebView pdfView;
    ArrayList<AuthorDetailDTO> list;
    /**
     * A fixed name, so every download writes to the same file and overwrites the previous one.
     */
    String dest_file_path = "test.pdf";
    public AuthorDetailAdapter(Context context, ArrayList<AuthorDetailDTO> list) {
        this.list = list;
        this.context =context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // view is attached to the container below.
        View itemView = inflater.inflate(R.layout.item_author_detail, null);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        pdfView = (WebView) itemView.findViewById(R.id.pdfView);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        String khasidaType = list.get(position).getKhasiddaType();
        // A null or blank type leaves all three views at their layout defaults with no content
        // loaded.
        if (!UtilMethod.isStringNullOrBlank(khasidaType)){
            Log.v("Kahsida Type "," "+khasidaType);
            // Type matching ignores case, so "text" and "TEXT" both select the text branch.
            if (khasidaType.equalsIgnoreCase("Text")){
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                if (!UtilMethod.isStringNullOrBlank(list.get(position).getContent())) {
                    // Html.fromHtml turns the markup into styled text, but the string
                    // concatenation keeps only the plain characters, dropping the styling.
                    title.setText("" + Html.fromHtml(list.get(position).getContent()));
                } else {
                    title.setText("");
                    // With no content the text view is hidden, so the page shows nothing.
                    title.setVisibility(View.GONE);
                }
            }else if (khasidaType.equalsIgnoreCase("PDF")){
                pdfView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                // A plain WebViewClient keeps page loads inside this WebView instead of handing
                // them to a browser.
                pdfView.setWebViewClient(new WebViewClient());
                pdfView.getSettings().setJavaScriptEnabled(true);
                pdfView.getSettings().setDisplayZoomControls(true);
                // Uri.encode escapes the media URL so its own ? and & characters stay inside the
                // url parameter of the viewer query.
                String viewerUrl= "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(list.get(position).getKhasiddaMedia());
                pdfView.loadUrl(viewerUrl);
                pdfView.setScrollbarFadingEnabled(false);
            }else {
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                Log.v("Image Path "," "+list.get(position).getKhasiddaMedia());
                // The logo is shown while loading and again if the load fails.
                Picasso.with(context).load(list.get(position).getKhasiddaMedia()).placeholder(R.drawable.logo).error(R.drawable.logo).into(imageView);

            }
        }
        container.addView(itemView);

        return itemView;
    }
    /**
     * Returns the written file, or null if the connection or copy fails; a malformed URL also
     * yields null because tmpFile has not been assigned when that exception is thrown.
     */
    public File downloadFile(String fileUrl) {
        URL myFileUrl;
        File tmpFile= null;
        try {
            myFileUrl = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            //create a new file, specifying the path, and the filename
            //which we want to save the file as.
            tmpFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()  + "/" + dest_file_path);
            //this will be used to write the downloaded data into the file we created
            FileOutputStream fileOutput = new FileOutputStream(tmpFile);
            //this will be used in reading the data from the internet
            InputStream inputStream = conn.getInputStream();
            //this is the total size of the file
            int totalSize = conn.getContentLength();
            //create a buffer...
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            //close the output and input streams when complete //
            fileOutput.close();
            inputStream.close();

        } catch (final MalformedURLException e) {
            Log.v("EXception "," "+e);
        } catch (final IOException e) {
            Log.v("EXception "," "+e);
            tmpFile = null;
        } catch (final Exception e) {
            Log.v("EXception "," "+e);
            tmpFile = null;
        }
        return tmpFile ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
