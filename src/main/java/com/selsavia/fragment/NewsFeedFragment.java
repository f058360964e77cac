/*
 * Shows a horizontal strip of news categories above a vertical list of news items, both loaded
 * from the backend through SSVolleyApiTask. Loading is chained: when the category request
 * finishes, its callback always triggers an unfiltered news request. Tapping a category reloads
 * the news list for that category id. The three click callbacks index into the newslist and
 * categorylist fields, which each response replaces wholesale. Tapping a news item opens it in
 * NewsDetailsFragment or VideoActivity, depending on its type.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.CategoryAdapter;
import com.selsavia.adapter.NewsFeedAdapter;
import com.selsavia.databinding.FragmentNewsFeedBinding;
import com.selsavia.dto.CategoryDTO;
import com.selsavia.dto.NewsFeedDTO;
import com.selsavia.utils.AppConstants;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsFeedFragment extends Fragment implements AppConstants, View.OnClickListener {
    FragmentNewsFeedBinding fragmentNewsFeedBinding;
    Context cxt;
    Utilities utilities;
    /**
     * Request parameters as a list of maps, each holding a "name" key and a "value" key. It is
     * rebuilt on every call, so a request never carries the previous call's parameters.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * Replaced, not appended to, by each news response; the adapter receives this same list, so a
     * click position indexes straight into it.
     */
    ArrayList<NewsFeedDTO> newslist = new ArrayList<>();
    ArrayList<CategoryDTO> categorylist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentNewsFeedBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_feed, container, false);
        return fragmentNewsFeedBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity doubles as the Context, which is what lets onClick cast cxt to
        // Activity and finish it.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        // Only the category request is started here; the news list is filled later from the
        // category callback.
        callCategoryAPI();
        fragmentNewsFeedBinding.dashboardLayout.setOnClickListener(this);
        fragmentNewsFeedBinding.selsaviaTv.setOnClickListener(this);
        fragmentNewsFeedBinding.back.setOnClickListener(this);
    }

    public void callCategoryAPI() {
        // With no network, an OK dialog is shown and nothing is requested, so the news list also
        // stays empty because the news call is chained off this request.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String content) {
                try {
                    // The response is sniffed first: only a top-level JSON object is parsed, while
                    // an array or a bare value leaves the category strip untouched.
                    Object json = new JSONTokener(content).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject root = new JSONObject(content);
                        // A response without a "data" array throws JSONException here; it is
                        // caught and logged below and the strip is not built.
                        JSONArray jsonArray = root.getJSONArray("data");
                        Type listType = new TypeToken<ArrayList<CategoryDTO>>() {
                        }.getType();
                        categorylist = gson.fromJson(jsonArray.toString(), listType);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        fragmentNewsFeedBinding.categoryList.setLayoutManager(layoutManager);
                        fragmentNewsFeedBinding.categoryList.setAdapter(new CategoryAdapter(cxt, categorylist, onCategoryClickCallback));
                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
                // This sits outside the try, so the unfiltered news load runs after success, after
                // a parse failure and after a non-object response alike. The empty id means no
                // category parameter is added.
                callNewsAPI("");
            }
        };
        // The category endpoint is called with no parameters.
        parameterList = new ArrayList<HashMap<String, String>>();
        String url = BASE_URL + "news-cateogry";
        new SSVolleyApiTask(getActivity(), url, onTaskCompleted, parameterList, null, "", 0, true);
    }

    public void callNewsAPI(String id) {
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String content) {
                try {
                    Object json = new JSONTokener(content).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject root = new JSONObject(content);
                        JSONArray jsonArray = root.getJSONArray("data");
                        Type listType = new TypeToken<ArrayList<NewsFeedDTO>>() {
                        }.getType();
                        // The previous list is discarded, so the category or unfiltered results
                        // fully replace what was shown.
                        newslist = gson.fromJson(jsonArray.toString(), listType);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        fragmentNewsFeedBinding.newsList.setLayoutManager(layoutManager);
                        // A fresh transaction from the activity's fragment manager is handed to
                        // NewsFeedAdapter together with the click and share callbacks.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentNewsFeedBinding.newsList.setAdapter(new NewsFeedAdapter(cxt, newslist, onNewsClickCallback, ft, onItemClickShareCallback));
                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };
        // Every news request sends news_type=News; for example, a category tap with id 7 yields
        // the pairs {news_type, News} and {category, 7}.
        parameterList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "news_type");
        map.put("value", "News");
        parameterList.add(map);
        // An empty id, as sent from the category callback, keeps the request unfiltered.
        if (!UtilMethod.isStringNullOrBlank(id)) {
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("name", "category");
            map2.put("value", id);
            parameterList.add(map2);
        }
        String url = BASE_URL + "news";
        new SSVolleyApiTask(cxt, url, onTaskCompleted, parameterList, null, "", 0, true);
    }

    OnItemClickListener.OnItemClickCallback onNewsClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Only items whose type equals "News", ignoring case, open in-app in
            // NewsDetailsFragment with their URL as the "news_url" argument. The transaction is
            // added to the back stack so Back returns to this feed.
            if (newslist.get(position).getNewsType().equalsIgnoreCase("News")) {
                Fragment newsFragment = new NewsDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("news_url", newslist.get(position).getUrl());
                newsFragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, newsFragment);
                ft.addToBackStack(null);
                ft.commit();
            }else{
                // Any other type, such as video, goes to VideoActivity under the same "news_url"
                // extra key.
                Intent videoIntent = new Intent(cxt,VideoActivity.class);
                videoIntent.putExtra("news_url",newslist.get(position).getUrl());
                startActivity(videoIntent);
            }
        }
    };
    OnItemClickListener.OnItemClickCallback onCategoryClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // The id is turned into a string by concatenation, and a non-empty id adds the
            // category filter in callNewsAPI.
            if (categorylist != null) {
                callNewsAPI(categorylist.get(position).getId() + "");
            }
        }
    };

    OnItemClickListener.OnItemClickCallback onItemClickShareCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Builds a plain-text share of the item's URL and wraps it in a chooser, so the user
            // picks the target app each time.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Link:");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, newslist.get(position).getUrl() + "");
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        }
    };

    @Override
    public void onClick(View v) {
        if (v == fragmentNewsFeedBinding.newsLayout) {

        } else if (v == fragmentNewsFeedBinding.selsaviaTv) {
            Fragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://media.example/tv/");
            newsFragment.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, newsFragment);
            ft.addToBackStack(null);
            ft.commit();
        } else if (v == fragmentNewsFeedBinding.dashboardLayout) {
            // Restarts MainActivity and finishes the hosting activity, so this screen is not left
            // underneath it.
            Intent i = new Intent(cxt, MainActivity.class);
            cxt.startActivity(i);
            ((Activity) cxt).finish();
        } else if (v == fragmentNewsFeedBinding.back) {
            // Delegates to the activity's back handling, which pops a back-stack entry if there is
            // one.
            getActivity().onBackPressed();
        }
    }
}
