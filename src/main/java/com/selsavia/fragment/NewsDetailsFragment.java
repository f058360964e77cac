/*
 * Loads the page named by the news_url argument into a WebView with JavaScript enabled and keeps
 * any links that are followed inside the same view. Without that argument nothing is loaded. The
 * back button defers to the host activity's Back handling.
 */
package com.selsavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selsavia.R;
import com.selsavia.databinding.FragmentNewsDetailsBinding;
import com.selsavia.utils.Utilities;

public class NewsDetailsFragment extends Fragment implements View.OnClickListener {

    FragmentNewsDetailsBinding fragmentNewsDetailsBinding;
    Context cxt;
    Utilities utilities;
    Bundle bun;
    String url;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentNewsDetailsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_details, container,false);
        return fragmentNewsDetailsBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        bun = getArguments();
        fragmentNewsDetailsBinding.back.setOnClickListener(this);

        if(bun!=null){
            if(bun.containsKey("news_url")){
                url = bun.getString("news_url");
                fragmentNewsDetailsBinding.webview.getSettings().setJavaScriptEnabled(true);
                fragmentNewsDetailsBinding.webview.loadUrl(url);
                // Loading the new URL into the same view and returning true keeps navigation in
                // this WebView instead of handing links to another app.
                fragmentNewsDetailsBinding.webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == fragmentNewsDetailsBinding.back){
            getActivity().onBackPressed();
        }
    }
}
