/*
 * Shows a Quran index in three tabs: a sura list and a juz list fetched from the server, and a "My
 * Quran" view built from locally stored verse records split into checked, favourite and notes
 * lists. onViewCreated wires the click handlers and layout managers, then starts the sura request.
 * The sura completion handler builds its adapter, saves the list locally and only then starts the
 * juz request, so the two loads run one after the other. A single onClick dispatches on the tapped
 * view to switch tabs, expand or collapse sections, or replace the container with another
 * fragment. Each list callback packs the chosen item into a Bundle for QuranDetailFragment.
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.MainActivity;
import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.adapter.JuzAdapter;
import com.selsavia.adapter.QuranAdapter;
import com.selsavia.adapter.VerseAdapter;
import com.selsavia.databinding.FragmentQuranBinding;
import com.selsavia.dto.JuzDTO;
import com.selsavia.dto.SuraDTO;
import com.selsavia.dto.VerseCompareDTO;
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

/**
 * Implementing AppConstants brings BASE_URL into scope, which both requests prefix to their
 * endpoint paths.
 */
public class QuranFragment extends Fragment implements View.OnClickListener, AppConstants {

    /**
     * Assigned from getActivity() in onViewCreated, so it is null until then; every method that
     * reads it must run after that point.
     */
    Context cxt;
    FragmentQuranBinding fragmentQuranBinding;
    /**
     * Sura records; replaced wholesale by the parsed response and read by onItemClickCallback at
     * the adapter position, so it must stay the same list that the adapter was given.
     */
    ArrayList<SuraDTO> list = new ArrayList<>();
    ArrayList<JuzDTO> juz_list = new ArrayList<>();
    Utilities utilities;
    /**
     * Reset to an empty list before each request; both GET calls send no parameters.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * One manager per collapsible RecyclerView, because a LinearLayoutManager can be attached to
     * only one RecyclerView at a time.
     */
    LinearLayoutManager favouriteManager, checkedManager, notesManager;
    /**
     * Holds the full set of verse records, reloaded from local storage under the key "verse_list"
     * each time the My Quran tab is tapped.
     */
    ArrayList<VerseCompareDTO> verse_list = new ArrayList<>();
    VerseAdapter favouriteAdapter, checkedAdapter, notesAdapter;
    /**
     * The three filtered lists are built independently from verse_list, so one verse can appear in
     * several of them at once.
     */
    ArrayList<VerseCompareDTO> favourite_list = new ArrayList<>();
    ArrayList<VerseCompareDTO> note_list = new ArrayList<>();
    ArrayList<VerseCompareDTO> checked_list = new ArrayList<>();
    /**
     * Expansion state of the three My Quran sections; false means collapsed, and each header tap
     * flips it.
     */
    boolean fav_status = false, checked_status = false, note_status= false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        fragmentQuranBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quran, container, false);
        return fragmentQuranBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity serves as the Context for adapters, resources, storage and the final
        // startActivity/finish call.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        initView();
        // Runs last; its completion handler also triggers the juz request, so this one call loads
        // both server lists.
        callSuraAPI();
    }

    /**
     * Every tappable view shares this fragment as its listener, which is why onClick tells them
     * apart by comparing view references.
     */
    public void initView(){
        fragmentQuranBinding.llJuz.setOnClickListener(this);
        fragmentQuranBinding.llMyQuran.setOnClickListener(this);
        fragmentQuranBinding.llSura.setOnClickListener(this);
        fragmentQuranBinding.back.setOnClickListener(this);
        fragmentQuranBinding.favourites.setOnClickListener(this);
        fragmentQuranBinding.checked.setOnClickListener(this);
        fragmentQuranBinding.notes.setOnClickListener(this);
        fragmentQuranBinding.dashboardLayout.setOnClickListener(this);
        fragmentQuranBinding.moreLayout.setOnClickListener(this);
        fragmentQuranBinding.newsLayout.setOnClickListener(this);
        fragmentQuranBinding.selsaviaTv.setOnClickListener(this);
        favouriteManager = new LinearLayoutManager(cxt);
        checkedManager = new LinearLayoutManager(cxt);
        notesManager = new LinearLayoutManager(cxt);
        fragmentQuranBinding.favouriteList.setLayoutManager(favouriteManager);
        fragmentQuranBinding.checkedList.setLayoutManager(checkedManager);
        fragmentQuranBinding.notesList.setLayoutManager(notesManager);
    }

    /**
     * Compares the tapped view by reference with each binding field in turn; the first match wins,
     * and a view that matches none does nothing.
     */
    @Override
    public void onClick(View view) {
        // Replaces the container and adds the transaction to the back stack, so the Back button
        // returns to this fragment.
        if(view == fragmentQuranBinding.moreLayout) {
            MoreGridFragment moreGridFragment = new MoreGridFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, moreGridFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else  if(view == fragmentQuranBinding.llMyQuran) {

            // Fresh lists on every tap keep repeated taps from adding duplicates and make the view
            // reflect the current stored flags; the item callbacks read these fields, so they
            // index the new lists.
            checked_list = new ArrayList<>();
            favourite_list = new ArrayList<>();
            note_list = new ArrayList<>();
            // When no stored list comes back the null check skips filtering, leaving all three
            // lists empty and their adapters showing nothing.
            verse_list = UtilMethod.getVerseCompareList(cxt, "verse_list");
            if(verse_list != null){
                for (int i =0; i<verse_list.size();i++){
                    VerseCompareDTO compareDTO = verse_list.get(i);
                    // Each flag counts only when it equals exactly 1. For example, a record with
                    // checked 1, fav 1 and notes 0 lands in the checked and favourite lists but
                    // not in notes.
                    if(compareDTO.getChecked() == 1){
                        checked_list.add(compareDTO);
                    }
                    if(compareDTO.getFav() == 1){
                        favourite_list.add(compareDTO);
                    }
                    if(compareDTO.getNotes() == 1){
                        note_list.add(compareDTO);
                    }
                }
            }
            // New adapters are bound to the newly built lists, replacing any left from an earlier
            // tap.
            favouriteAdapter = new VerseAdapter(cxt, favourite_list, onItemClickFavouriteCallback);
            checkedAdapter = new VerseAdapter(cxt, checked_list, onItemClickCheckedCallback);
            notesAdapter = new VerseAdapter(cxt, note_list, onItemClickNoteCallback);
            fragmentQuranBinding.checkedList.setAdapter(checkedAdapter);
            fragmentQuranBinding.favouriteList.setAdapter(favouriteAdapter);
            fragmentQuranBinding.notesList.setAdapter(notesAdapter);
            // Only the My Quran container is shown; the sura and juz lists are hidden.
            fragmentQuranBinding.myQuranLl.setVisibility(View.VISIBLE);
            fragmentQuranBinding.quranList.setVisibility(View.GONE);
            fragmentQuranBinding.juzList.setVisibility(View.GONE);
            // Tab highlight rule shared by all three tabs: the selected tab gets base_color text
            // and the rounded white background, the others get white text and no background.
            fragmentQuranBinding.tvMyQuran.setTextColor(cxt.getResources().getColor(R.color.base_color));
            fragmentQuranBinding.tvSura.setTextColor(cxt.getResources().getColor(R.color.white));
            fragmentQuranBinding.tvJuh.setTextColor(cxt.getResources().getColor(R.color.white));
            fragmentQuranBinding.llMyQuran.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.white_background_rounded));
            fragmentQuranBinding.llSura.setBackgroundDrawable(null);
            fragmentQuranBinding.llJuz.setBackgroundDrawable(null);
        }else if(view == fragmentQuranBinding.llSura){
            // Collapses the favourite and checked sections and clears their flags, so the next tap
            // on either header expands it again instead of collapsing an already hidden list.
            fragmentQuranBinding.favDown.setVisibility(View.GONE);
            fragmentQuranBinding.favUp.setVisibility(View.VISIBLE);
            fragmentQuranBinding.checkedDown.setVisibility(View.GONE);
            fragmentQuranBinding.checkedUp.setVisibility(View.VISIBLE);
            fragmentQuranBinding.favouriteList.setVisibility(View.GONE);
            fragmentQuranBinding.checkedList.setVisibility(View.GONE);
            fav_status = false;
            checked_status = false;
            fragmentQuranBinding.myQuranLl.setVisibility(View.GONE);
            fragmentQuranBinding.quranList.setVisibility(View.VISIBLE);
            fragmentQuranBinding.juzList.setVisibility(View.GONE);
            fragmentQuranBinding.llMyQuran.setBackgroundDrawable(null);
            fragmentQuranBinding.llSura.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.white_background_rounded));
            fragmentQuranBinding.llJuz.setBackgroundDrawable(null);
            fragmentQuranBinding.tvMyQuran.setTextColor(cxt.getResources().getColor(R.color.white));
            fragmentQuranBinding.tvSura.setTextColor(cxt.getResources().getColor(R.color.base_color));
            fragmentQuranBinding.tvJuh.setTextColor(cxt.getResources().getColor(R.color.white));
        }else if(view == fragmentQuranBinding.back){
            // Hands Back handling to the activity, which pops the back stack or closes the
            // activity.
            getActivity().onBackPressed();
        }else if(view == fragmentQuranBinding.favourites){
            // Two-state toggle: when collapsed, the down icon and list are shown; otherwise both
            // are hidden and the up icon returns. The flag keeps the icon and the list visibility
            // in step.
            if(!fav_status){
                fav_status = true;
                fragmentQuranBinding.favDown.setVisibility(View.VISIBLE);
                fragmentQuranBinding.favUp.setVisibility(View.GONE);
                fragmentQuranBinding.favouriteList.setVisibility(View.VISIBLE);
            }else{
                fav_status = false;
                fragmentQuranBinding.favDown.setVisibility(View.GONE);
                fragmentQuranBinding.favUp.setVisibility(View.VISIBLE);
                fragmentQuranBinding.favouriteList.setVisibility(View.GONE);
            }
        }else if(view == fragmentQuranBinding.notes){
            // Same toggle as favourites, driven by note_status for the notes section.
            if(!note_status){
                note_status = true;
                fragmentQuranBinding.noteDown.setVisibility(View.VISIBLE);
                fragmentQuranBinding.noteUp.setVisibility(View.GONE);
                fragmentQuranBinding.notesList.setVisibility(View.VISIBLE);
            }else{
                note_status = false;
                fragmentQuranBinding.noteDown.setVisibility(View.GONE);
                fragmentQuranBinding.noteUp.setVisibility(View.VISIBLE);
                fragmentQuranBinding.notesList.setVisibility(View.GONE);
            }
        }else if(view == fragmentQuranBinding.checked){
            // Same toggle, driven by checked_status for the checked section.
            if(!checked_status){
                checked_status = true;
                fragmentQuranBinding.checkedDown.setVisibility(View.VISIBLE);
                fragmentQuranBinding.checkedUp.setVisibility(View.GONE);
                fragmentQuranBinding.checkedList.setVisibility(View.VISIBLE);
            }else{
                checked_status = false;
                fragmentQuranBinding.checkedDown.setVisibility(View.GONE);
                fragmentQuranBinding.checkedUp.setVisibility(View.VISIBLE);
                fragmentQuranBinding.checkedList.setVisibility(View.GONE);
            }
        }else if(view == fragmentQuranBinding.llJuz){
            // Mirrors the sura tab branch, but shows the juz list instead of the sura list.
            fragmentQuranBinding.favDown.setVisibility(View.GONE);
            fragmentQuranBinding.favUp.setVisibility(View.VISIBLE);
            fragmentQuranBinding.checkedDown.setVisibility(View.GONE);
            fragmentQuranBinding.checkedUp.setVisibility(View.VISIBLE);
            fragmentQuranBinding.favouriteList.setVisibility(View.GONE);
            fragmentQuranBinding.checkedList.setVisibility(View.GONE);
            fav_status = false;
            checked_status = false;
            fragmentQuranBinding.myQuranLl.setVisibility(View.GONE);
            fragmentQuranBinding.quranList.setVisibility(View.GONE);
            fragmentQuranBinding.juzList.setVisibility(View.VISIBLE);
            fragmentQuranBinding.llMyQuran.setBackgroundDrawable(null);
            fragmentQuranBinding.llSura.setBackgroundDrawable(null);
            fragmentQuranBinding.llJuz.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.white_background_rounded));
            fragmentQuranBinding.tvMyQuran.setTextColor(cxt.getResources().getColor(R.color.white));
            fragmentQuranBinding.tvSura.setTextColor(cxt.getResources().getColor(R.color.white));
            fragmentQuranBinding.tvJuh.setTextColor(cxt.getResources().getColor(R.color.base_color));
        }else if(view == fragmentQuranBinding.newsLayout){
            // NewsDetailsFragment receives its page address under the "news_url" key; the
            // transaction is added to the back stack so Back returns here.
            NewsDetailsFragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org.example/upcoming-events/");
            newsFragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, newsFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if(view == fragmentQuranBinding.selsaviaTv){
            // Same navigation as the news tile, with a different page address in "news_url".
            NewsDetailsFragment newsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org.example/tv/");
            newsFragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, newsFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if(view == fragmentQuranBinding.dashboardLayout) {
            // Starts MainActivity and finishes the host activity. The cast holds because cxt was
            // taken from getActivity().
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }

    /**
     * Opens the detail screen for a tapped sura. position indexes list, the same list QuranAdapter
     * was built with. "model" set to "sura" marks the id as a sura id.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            Fragment quranFragment = new QuranDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("model", "sura");
            // Concatenating with an empty string turns the id, and the titles below, into Strings;
            // a null value becomes the text "null".
            bundle.putString("id", "" + list.get(position).getId());
            bundle.putString("title_ar", "" + list.get(position).getTitleAr());
            bundle.putString("title", "" + list.get(position).getTitle());
            // A plain sura tap starts at position 0 with play_pos -1, unlike the My Quran
            // callbacks, which pass a verse position.
            bundle.putInt("scroll_pos", 0);
            bundle.putInt("play_pos", -1);
            quranFragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, quranFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    };

    /**
     * Same as the sura callback, but it indexes juz_list and marks the model as "juz".
     */
    OnItemClickListener.OnItemClickCallback onItemClickJuzCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            Fragment quranFragment = new QuranDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("model", "juz");
            bundle.putString("id", "" + juz_list.get(position).getId());
            // A juz has only a name here, so the same value fills both title_ar and title.
            bundle.putString("title_ar", "" + juz_list.get(position).getName());
            bundle.putString("title", "" + juz_list.get(position).getName());
            bundle.putInt("scroll_pos", 0);
            bundle.putInt("play_pos", -1);
            quranFragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, quranFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    };

    /**
     * Opens the sura containing a checked verse. The id comes from getSurahId rather than getId,
     * because the record is a verse.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCheckedCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            if(checked_list != null){
                Fragment quranFragment = new QuranDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("model", "sura");
                bundle.putString("id", "" + checked_list.get(position).getSurahId());
                bundle.putString("title_ar", "" + checked_list.get(position).getSura_title_ar());
                bundle.putString("title", "" + checked_list.get(position).getSura_title());
                // getIndex is treated as 1-based, so subtracting 1 gives a zero-based position.
                // For example, index 5 gives 4 for both play_pos and scroll_pos.
                bundle.putInt("play_pos", checked_list.get(position).getIndex()-1);
                bundle.putInt("scroll_pos", checked_list.get(position).getIndex()-1);
                quranFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, quranFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    };

    /**
     * Same as the checked callback, but it reads the tapped item from note_list.
     */
    OnItemClickListener.OnItemClickCallback onItemClickNoteCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            if(checked_list != null){
                Fragment quranFragment = new QuranDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("model", "sura");
                bundle.putString("id", "" + note_list.get(position).getSurahId());
                bundle.putString("title_ar", "" + note_list.get(position).getSura_title_ar());
                bundle.putString("title", "" + note_list.get(position).getSura_title());
                bundle.putInt("play_pos", note_list.get(position).getIndex()-1);
                bundle.putInt("scroll_pos", note_list.get(position).getIndex()-1);
                quranFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, quranFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    };

    /**
     * Same as the checked callback, but it reads the tapped item from favourite_list.
     */
    OnItemClickListener.OnItemClickCallback onItemClickFavouriteCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            if(favourite_list != null){
                Fragment quranFragment = new QuranDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("model", "sura");
                bundle.putString("id", "" + favourite_list.get(position).getSurahId());
                bundle.putString("title_ar", "" + favourite_list.get(position).getSura_title_ar());
                bundle.putString("title", "" + favourite_list.get(position).getSura_title());
                bundle.putInt("play_pos", favourite_list.get(position).getIndex()-1);
                bundle.putInt("scroll_pos", favourite_list.get(position).getIndex()-1);
                quranFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, quranFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    };

    /**
     * Loads the sura list and, on completion, chains to callJuzAPI. Hiding the keyboard is best
     * effort, and any exception from it is ignored.
     */
    public void callSuraAPI() {
        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // Without a network it shows a dialog and returns before the listener exists, so the juz
        // list is not requested either.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted getSuraListener = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // nextValue parses only the first JSON value, which lets the code check that
                    // the response is an object before reading "data". Any other top-level value
                    // skips parsing, yet callJuzAPI still runs.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the generic ArrayList<SuraDTO>
                        // type, which Gson needs to build typed elements.
                        Type listType = new TypeToken<ArrayList<SuraDTO>>() {
                        }.getType();
                        list = gson.fromJson(jsonArray.toString(), listType);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cxt);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmentQuranBinding.quranList.setLayoutManager(linearLayoutManager);
                        // The adapter receives the same list object stored in the field, so
                        // onItemClickCallback positions line up with the rows shown.
                        fragmentQuranBinding.quranList.setAdapter(new QuranAdapter(cxt, list, onItemClickCallback));
                        // Saves the parsed list locally under the key "sura_list".
                        UtilMethod.saveSuraList(cxt, list, "sura_list");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the juz request runs whether or not the sura response
                // parsed.
                callJuzAPI();
            }
        };
        parameterList = new ArrayList<>();
        // The task object is not kept; getSuraListener is the only way the result comes back to
        // this fragment. The trailing true and GET method apply to both calls.
        new SSVolleyApiTask(getActivity(), BASE_URL + "quran/sura", getSuraListener, parameterList, null, "", Request.Method.GET, true);
    }

    /**
     * Loads the juz list with the same steps as callSuraAPI, but nothing further is chained after
     * it.
     */
    public void callJuzAPI() {
        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }
        // Same guard as in callSuraAPI: without a network it shows a dialog and skips the request.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted getJuzListener = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // Logs the raw response at verbose level before parsing.
                    Log.v("REsponse ", " "+response);
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Type listType = new TypeToken<ArrayList<JuzDTO>>() {
                        }.getType();
                        // The field is replaced together with the adapter, so onItemClickJuzCallback
                        // indexes the list the adapter shows.
                        juz_list = gson.fromJson(jsonArray.toString(), listType);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cxt);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmentQuranBinding.juzList.setLayoutManager(linearLayoutManager);
                        // JuzAdapter is bound to the same juz_list object stored in the field
                        // above.
                        fragmentQuranBinding.juzList.setAdapter(new JuzAdapter(cxt, juz_list, onItemClickJuzCallback));
                        // Saves the parsed list locally under the key "juz_list".
                        UtilMethod.saveJuzList(cxt, juz_list, "juz_list");
                    }
                } catch (Exception e) {
                    // Failures are logged and printed, and the juz list and its views keep their
                    // previous state.
                    Log.v("Exception ", " "+e);
                    e.printStackTrace();
                }
            }
        };
        parameterList = new ArrayList<>();
        // Passes cxt where the sura call passed getActivity(); both refer to the same activity
        // once onViewCreated has run.
        new SSVolleyApiTask(cxt, BASE_URL + "quran/juz", getJuzListener, parameterList, null, "", Request.Method.GET, true);
    }
}
