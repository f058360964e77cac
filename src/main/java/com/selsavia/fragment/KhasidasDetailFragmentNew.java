/*
 * Shows a swipeable pager of qasida entries fetched from the server and plays the audio of the
 * visible page. onViewCreated reads the arguments, wires the buttons and the page listener, then
 * calls callQasidaAPI, whose callback replaces pageList, installs a new adapter and jumps to the
 * requested start page. The page listener, the play handler and onDestroyView share player, audio
 * and audioStatus to start, pause and release playback. The previous and next buttons move the
 * pager one page at a time, and their visibility follows whether the current page is first or
 * last.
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

public class KhasidasDetailFragmentNew extends Fragment implements AppConstants, View.OnClickListener {

    Context cxt;
    Utilities utilities;
    private ArrayList<HashMap<String, String>> parameterList;
    ArrayList<AuthorDetailDTO> pageList = new ArrayList<>();
    FragmentKhasidasDetailBinding fragmentKhasidasDetailBinding;
    private Bundle bundle;
    String id,title,title_new;
    AppSession appSession;
    private MediaPlayer player;
    private Uri audio;
    /**
     * True while no player is running, so the next play press builds and starts a new player; set
     * false on start and back to true on pause, completion, page change and view teardown.
     */
    boolean audioStatus=true;
    /**
     * Stays -1 when no "position" argument is passed, in which case the response handler treats
     * page 0 as the opening page.
     */
    int startPosition=-1;
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentKhasidasDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_khasidas_detail, container, false);
        return fragmentKhasidasDetailBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);
        bundle = getArguments();
        title_new = bundle.getString("title_new");
        id = bundle.getString("id");
        Log.i("title_id","id---->"+id);
        // KhasidasFragment puts the tapped row's index here, and both screens load the same
        // qasidas/ endpoint, so the index selects the same item in pageList.
        if(bundle.containsKey("position")){
            startPosition = bundle.getInt("position");
        }
        Log.i("Exception","id---->"+startPosition);

        fragmentKhasidasDetailBinding.title.setText(""+title_new);
        fragmentKhasidasDetailBinding.play.setOnClickListener(this);

        fragmentKhasidasDetailBinding.next.setOnClickListener(this);
        fragmentKhasidasDetailBinding.previous.setOnClickListener(this);
        fragmentKhasidasDetailBinding.back.setOnClickListener(this);

        fragmentKhasidasDetailBinding.khasidasList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With 5 pages, selecting page 0 hides previous and selecting page 4 hides next;
                // pages 1 to 3 show both.
                if(i==0){
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.GONE);
                }else {
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.VISIBLE);
                }

                if(pageList!=null){
                    if(pageList.size()-1==i){
                        fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);
                    }else {
                        fragmentKhasidasDetailBinding.next.setVisibility(View.VISIBLE);
                    }
                }else {
                    fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);
                    fragmentKhasidasDetailBinding.previous.setVisibility(View.GONE);
                }


                // Stop playback when the page changes
                if(!audioStatus) {
                    // Releasing and nulling the player and resetting audioStatus means a later
                    // play press creates a fresh player for the new page's media.
                    if (audio != null) {
                        if (player!=null){
                            player.pause();
                            player.release();
                            player=null;
                            audioStatus=true;
                        }
                    }
                }

                // The play button is offered only for items whose type equals "Text", ignoring
                // case; any other type hides it.
                if(pageList.get(i).getKhasiddaType().equalsIgnoreCase("Text")){
                    fragmentKhasidasDetailBinding.play.setVisibility(View.VISIBLE);
                }else {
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
        super.onDestroyView();
        // Releases the player when the view goes away so audio started on this screen does not
        // keep playing; any exception during release is ignored.
        try {
            if (audio != null) {
                if (player!=null){
                    player.pause();
                    player.release();
                    player=null;
                    audioStatus=true;
                }
            }
        }catch (Exception e){}

    }

    public void callQasidaAPI() {

        // Without a network the dialog is shown, no request is made and the pager keeps whatever
        // adapter it had, which on first load is none.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {

                try{
                    // nextValue only tells which top-level JSON type the response has; the text is
                    // then parsed a second time as a JSONObject once it is known to be one.
                    Object json = new JSONTokener(result).nextValue();
                    Gson gson = new Gson();

                    if(json instanceof JSONObject){
                        JSONObject jsonData=new JSONObject(result);
                        JSONArray jsonArray=jsonData.getJSONArray("data");
                        Type listType=new TypeToken<ArrayList<AuthorDetailDTO>>(){}.getType();
                        // Each response replaces pageList. Only a top-level JSON object with a
                        // "data" array gets this far. Any other shape leaves the pager as it was.
                        pageList=gson.fromJson(jsonArray.toString(),listType);
                        // A new adapter resets the pager to page 0, so the start position has to
                        // be applied afterwards with setCurrentItem.
                        AuthorDetailAdapter adapter=new AuthorDetailAdapter(cxt,pageList);
                        fragmentKhasidasDetailBinding.khasidasList.setAdapter(adapter);

                        if(pageList!=null){
                            if(pageList.size()>0){
                             // For example, with startPosition 3 the pager jumps to page 3 and the
                             // play button follows that item's type rather than page 0's.
                             if(startPosition>-1){
                                 Log.v("Exception ","==>"+startPosition);
                                 fragmentKhasidasDetailBinding.khasidasList.setCurrentItem(startPosition);
                                 if(pageList.get(startPosition).getKhasiddaType().equalsIgnoreCase("Text")){
                                     fragmentKhasidasDetailBinding.play.setVisibility(View.VISIBLE);
                                 }else {
                                     fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                                 }

                             }else {
                                 if(pageList.get(0).getKhasiddaType().equalsIgnoreCase("Text")){
                                     fragmentKhasidasDetailBinding.play.setVisibility(View.VISIBLE);
                                 }else {
                                     fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                                 }
                             }
                            }else {
                                fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                            }
                        }else {
                            fragmentKhasidasDetailBinding.play.setVisibility(View.GONE);
                        }

                        // Next is hidden when the response has one item or none, or when the pager
                        // opened on the last page, since there is no page to move to.
                        if(pageList.size()>1 && startPosition<pageList.size()-1){
                            fragmentKhasidasDetailBinding.next.setVisibility(View.VISIBLE);
                        }else {
                            fragmentKhasidasDetailBinding.next.setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    // A non-string response, a missing "data" array or a failure while building
                    // the adapter all end here, logged and otherwise ignored.
                    Log.v("Exception", " " + e);
                    e.printStackTrace();
                }


            }
        };

        // No request parameters are sent; the GET goes to the endpoint as is.
        parameterList = new ArrayList<>();


        new SSVolleyApiTask(cxt, BASE_URL + "qasidas/", onTaskCompleted, parameterList, null, "", Request.Method.GET, true);

    }

    @Override
    public void onClick(View v) {
        if (v == fragmentKhasidasDetailBinding.play) {
            try {
                // When idle, any leftover paused player is released and a new one is created from
                // the current page's media, so pressing play after a pause starts that track from
                // the beginning rather than resuming.
                if (audioStatus) {
                    if (player!=null)
                        player.release();

                    audio = Uri.parse(pageList.get(fragmentKhasidasDetailBinding.khasidasList.getCurrentItem()).getMedia());
                    player = MediaPlayer.create(cxt, audio);
                    audioStatus=false;
                    player.start();

                }else {
                    // Pausing keeps the player object; only the next press in the idle branch
                    // releases it and replaces it.
                    audioStatus=true;
                    player.pause();
                }

                // The completion listener is attached in both branches, and after a track ends it
                // releases the player and marks the screen idle so the next press starts over.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        player=null;
                        audioStatus=true;
                    }
                });
            } catch (Exception e) {
            }
        }else  if(v==fragmentKhasidasDetailBinding.previous){
            // Previous and next just shift the current item by one; ViewPager clamps an index
            // outside the adapter's range, and the page listener then updates the buttons.
            try {
                if(pageList!=null){
                    int currentCard=fragmentKhasidasDetailBinding.khasidasList.getCurrentItem();
                     fragmentKhasidasDetailBinding.khasidasList.setCurrentItem(currentCard-1);
                 }
            }catch (Exception e){}
        }else  if(v==fragmentKhasidasDetailBinding.next){
            try {
                if(pageList!=null){
                    int currentCard=fragmentKhasidasDetailBinding.khasidasList.getCurrentItem();
                    fragmentKhasidasDetailBinding.khasidasList.setCurrentItem(currentCard+1);

                }
            }catch (Exception e){}
        }else  if(v==fragmentKhasidasDetailBinding.back){
            // Back is handed to the hosting activity, which pops this fragment off the back stack
            // when it was pushed there.
            getActivity().onBackPressed();
        }

    }
}
