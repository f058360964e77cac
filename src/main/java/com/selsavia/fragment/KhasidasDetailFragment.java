/*
 * Pages through qasidas loaded from BASE_URL + "qasidas/" in a ViewPager, with previous and next
 * buttons and a play button for each page's media. callQasidaAPI runs once the view exists; its
 * callback replaces pageList, sets an AuthorDetailAdapter and sets the starting play and next
 * visibility. The page listener and the play handler share player, audio and audioStatus. When
 * audioStatus is true, the next tap creates a new player for the current page; when it is false,
 * the tap pauses the running player. Because of this, a tap after a pause starts the media again
 * from the beginning. Changing page, finishing playback or destroying the view releases the player
 * and sets audioStatus back to true.
 */
package com.selsavia.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.adapter.AuthorDetailAdapter;
import com.selsavia.databinding.FragmentKhasidasDetailBinding;
import com.selsavia.dto.AuthorDetailDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class KhasidasDetailFragment extends Fragment implements AppConstants, View.OnClickListener {
    Context cxt;
    Utilities utilities;
    AppSession appSession;
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * Starts as an empty list, so the page listener can read it before the response arrives; the
     * parsed data then replaces it.
     */
    ArrayList<AuthorDetailDTO> pageList = new ArrayList<>();
    FragmentKhasidasDetailBinding fragmentKhasidasDetailBinding;
    String title;
    private MediaPlayer player;
    private Uri audio;
    boolean audioStatus = true;
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
        }
    };

    @Override
    public View
    onCreateView(@NonNull LayoutInflater inflater,
                 @Nullable ViewGroup container,
                 @Nullable Bundle savedInstanceState) {
        fragmentKhasidasDetailBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_khasidas_detail, container, false);
        return fragmentKhasidasDetailBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        fragmentKhasidasDetailBinding.title.setText("" + cxt.getResources().getString(R.string.khasidas));
        fragmentKhasidasDetailBinding.play.setOnClickListener(this);
        fragmentKhasidasDetailBinding.next.setOnClickListener(this);
        fragmentKhasidasDetailBinding.previous.setOnClickListener(this);
        fragmentKhasidasDetailBinding.back.setOnClickListener(this);
        fragmentKhasidasDetailBinding.khasidasList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pos) {

                // previous is hidden on page 0 and next on the last page; for example, with 4
                // pages, page 3 hides next and pages 1 and 2 show both buttons.
                if (pos == 0)
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.GONE);
                else
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.VISIBLE);
                if (null != pageList) {
                    if (pageList.size() - 1 == pos)

                        fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);
                    else
                        fragmentKhasidasDetailBinding.next.setVisibility(View.VISIBLE);
                } else {
                    fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.GONE);
                }

                // Leaving a page stops playback only while a player exists. Releasing it and
                // resetting audioStatus makes the next play tap build a player for the new page's
                // media.
                if (!audioStatus && audio != null && player != null) {
                    player.pause();
                    player.release();
                    player = null;
                    audioStatus = true;
                }
                // play is shown only for pages whose type equals "Text", ignoring case; every
                // other type hides it.
                if (pageList.get(pos).getKhasiddaType().equalsIgnoreCase("Text")) {
                    fragmentKhasidasDetailBinding.play.setVisibility(View.VISIBLE);
                } else {
                    fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        callQasidaAPI();
    }

    @Override
    public void onDestroyView() {
        // Releases any player that is still alive so audio does not outlive the view; errors from
        // pause or release are ignored.
        super.onDestroyView();
        try {
            if (audio != null && player != null) {
                player.pause();
                player.release();
                player = null;
                audioStatus = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a GET with no parameters. The reply must be a JSON object whose data array maps to
     * AuthorDetailDTO.
     */
    public void callQasidaAPI() {

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }


        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {

                try {
                    Object json = new JSONTokener(result).nextValue();
                    Gson gson = new Gson();

                    if (json instanceof JSONObject) {
                        JSONObject jObject = new JSONObject(result);
                        JSONArray jsonArray = jObject.getJSONArray("data");
                        Type token = new TypeToken<ArrayList<AuthorDetailDTO>>() {
                        }.getType();
                        // Gson returns a new list that replaces the starting empty one, so the
                        // page listener and the buttons read the server data from now on.
                        pageList = gson.fromJson(jsonArray.toString(), token);

                        fragmentKhasidasDetailBinding.khasidasList.setAdapter(new AuthorDetailAdapter(cxt, pageList));
                        if (null != pageList) {
                            if (pageList.size() > 0) {
                                // The first page gets the same Text rule as onPageSelected,
                                // because that listener does not fire for the page shown when the
                                // adapter is first set.
                                if (pageList.get(0).getKhasiddaType().equalsIgnoreCase("Text")) {
                                    fragmentKhasidasDetailBinding.play.setVisibility(View.VISIBLE);
                                } else {
                                    fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                                }
                            } else
                                fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                        } else
                            fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                        // next is shown only when there is more than one page; previous is not
                        // changed here and is left to the page listener.
                        if (pageList.size() > 1)
                            fragmentKhasidasDetailBinding.next.setVisibility(View.VISIBLE);
                        else
                            fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    Log.v("Exception", " " + e);
                    e.printStackTrace();
                }
            }
        };
        parameterList = new ArrayList<HashMap<String, String>>();


        // The empty list is still passed, so the GET carries no parameters added here.
        SSVolleyApiTask ssVolleyApiTask = new SSVolleyApiTask(cxt,
                BASE_URL + "qasidas/", onTaskCompleted, parameterList, null, "", Request.Method.GET, true);
    }

    @Override
    public void onClick(View view) {
        if (view == fragmentKhasidasDetailBinding.play) {
            try {
                if (audioStatus) {
                    if (player != null)
                        player.release();
                    // The media URI comes from the page currently shown, so a tap after a swipe
                    // plays the new page's item.
                    audio = Uri.parse(pageList.get(fragmentKhasidasDetailBinding.khasidasList.getCurrentItem()).getMedia());
                    player = MediaPlayer.create(cxt, audio);
                    audioStatus = false;
                    player.start();
                } else {
                    audioStatus = true;
                    player.pause();
                }
                // The completion listener is set on every tap, pauses included. When playback ends
                // it releases the player and resets audioStatus, so the next tap starts playback
                // again.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        player = null;
                        audioStatus = true;
                    }
                });
            } catch (Exception e) {

            }
        } else if (view == fragmentKhasidasDetailBinding.previous) {
            try {
                if (pageList != null) {
                    int currentCard = fragmentKhasidasDetailBinding.khasidasList.getCurrentItem();
                    // The page listener hides previous on page 0; ViewPager also clamps an index
                    // of -1 to the first page.
                    fragmentKhasidasDetailBinding.khasidasList.setCurrentItem(currentCard - 1);
                }
            } catch (Exception e) {

            }

        } else if (view == fragmentKhasidasDetailBinding.next) {
            try {
                if (pageList != null) {
                    int currentCard = fragmentKhasidasDetailBinding.khasidasList.getCurrentItem();
                    // The page listener hides next on the last page; ViewPager also clamps an
                    // index past the end to the last page.
                    fragmentKhasidasDetailBinding.khasidasList.setCurrentItem(currentCard + 1);
                }
            } catch (Exception e) {

            }
        } else if (view == fragmentKhasidasDetailBinding.back) {
            getActivity().onBackPressed();
        }
    }
}
