package com.selsavia.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selsavia.R;
import com.selsavia.databinding.FragmentVideo1Binding;

/**
 * Plays a news video: shows the page of the extra "news_url" in a WebView.
 */
public class VideoActivity extends AppCompatActivity {

    FragmentVideo1Binding fragmentVideo1Binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentVideo1Binding = DataBindingUtil.setContentView(this, R.layout.fragment_video1);
        fragmentVideo1Binding.webview.getSettings().setJavaScriptEnabled(true);
        fragmentVideo1Binding.webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("news_url");
        if (url != null) {
            fragmentVideo1Binding.webview.loadUrl(url);
        }
        fragmentVideo1Binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
