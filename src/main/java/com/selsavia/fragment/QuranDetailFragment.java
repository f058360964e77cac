/*
 * Shows the verses of one sura or juz in a list fetched from the server, and plays their audio one
 * verse after another. onViewCreated reads the arguments; callVerseAPI then posts the sura or juz
 * id, and when the response arrives it replaces list and builds a new adapter wired to six row
 * callbacks. playAudio and the play button share audioStatus, selected_pos and the single
 * MediaPlayer. When the last verse ends, the next sura from the stored sura list is loaded and
 * playback resumes at its first verse. The checked and favourite callbacks keep a locally stored
 * compare list under "verse_list", and the note and share callbacks swap this fragment out onto
 * the back stack.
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.adapter.QuranDetailAdapter;
import com.selsavia.databinding.FragmentQuranDetailBinding;
import com.selsavia.dto.SuraDTO;
import com.selsavia.dto.VerseCompareDTO;
import com.selsavia.dto.VerseDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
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
 * BASE_URL is used unqualified and reaches this class through the implemented AppConstants
 * interface; one onClick serves both the back and the play buttons.
 */
public class QuranDetailFragment extends Fragment implements View.OnClickListener, AppConstants {

    FragmentQuranDetailBinding fragmentQuranDetailBinding;
    Context cxt;
    /**
     * Taken from getArguments, so the creator must always set arguments, otherwise the containsKey
     * calls in onViewCreated throw.
     */
    Bundle bun;
    /**
     * Only "sura" (any case) sends surah_id to the server; every other value sends juz_id.
     */
    String model;
    /**
     * id is overwritten when playback runs past the last verse and moves on to the next sura.
     */
    String id, title, title_ar;
    /**
     * Index of the row whose detail actions are open, or -1 when none is; passed to the adapter on
     * each load and update.
     */
    int detail_pos = -1;
    AppSession appSession;
    Utilities utilities;
    /**
     * scroll_pos is the row shown first after a load; play_pos is the row the adapter marks as
     * playing and the verse auto-played after an advance-triggered load.
     */
    int scroll_pos = 0, play_pos = -1;
    private ArrayList<HashMap<String, String>> parameterList;
    QuranDetailAdapter quranDetailAdapter;
    /**
     * Replaced wholesale by each successful response; every row callback indexes it by adapter
     * position.
     */
    ArrayList<VerseDTO> list = new ArrayList<>();
    ArrayList<VerseCompareDTO> verseCompareDTOArrayList = new ArrayList<>();
    private MediaPlayer player;
    private Uri audio;
    /**
     * true means idle or paused and ready to start, false means a verse is playing; playAudio and
     * the pause branches flip it.
     */
    boolean audioStatus = true;
    /**
     * Last verse handed to playAudio while idle; the header play button restarts from here.
     */
    int selected_pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        fragmentQuranDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quran_detail, container, false);

        return fragmentQuranDetailBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity, used for resources, storage and the player, so it is only usable
        // while the fragment is attached.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        bun = getArguments();
        appSession = new AppSession(cxt);

        // Each key is optional; a missing one leaves the field default, e.g. scroll_pos 0 and
        // play_pos -1.
        if (bun.containsKey("model"))
            model = bun.getString("model");
        if (bun.containsKey("id"))
            id = bun.getString("id");
        if (bun.containsKey("scroll_pos"))
            scroll_pos = bun.getInt("scroll_pos");
        if (bun.containsKey("title"))
            title = bun.getString("title");
        if (bun.containsKey("play_pos"))
            play_pos = bun.getInt("play_pos");
        if (bun.containsKey("title_ar"))
            title_ar = bun.getString("title_ar");

        if (!UtilMethod.isStringNullOrBlank(title_ar))
            fragmentQuranDetailBinding.title.setText("" + title_ar);

        fragmentQuranDetailBinding.back.setOnClickListener(this);
        fragmentQuranDetailBinding.play.setOnClickListener(this);

        // First load does not autoplay; playback starts only from the play button or a row's play
        // action.
        callVerseAPI(false);
    }

    @Override
    public void onClick(View view) {
        if (view == fragmentQuranDetailBinding.play) {
            try {
                if (audioStatus) {
                    // Before any response list is empty, so selected_pos 0 is not below size 0 and
                    // the else branch advances to the next sura instead.
                    if (selected_pos < list.size()) {
                        fragmentQuranDetailBinding.play.setImageDrawable(cxt.getResources().getDrawable(R.drawable.play_icon1));
                        // playAudio creates a new player each time, so resuming after a pause
                        // starts the selected verse again from its beginning.
                        playAudio(selected_pos);
                    } else {
                        ArrayList<SuraDTO> suraDTOArrayList = UtilMethod.getSuraList(cxt, "sura_list");
                        for (int i = 0; i < suraDTOArrayList.size(); i++) {
                            SuraDTO suraDTO = suraDTOArrayList.get(i);
                            // Finds the current sura in the stored list by comparing its id as
                            // text, ignoring case.
                            if (id.equalsIgnoreCase("" + suraDTO.getId())) {
                                // On the last sura nothing changes and the button stays on the
                                // play icon.
                                if (i + 1 < suraDTOArrayList.size()) {
                                    id = "" + suraDTOArrayList.get(i + 1).getId();
                                    title = "" + suraDTOArrayList.get(i + 1).getTitle();
                                    title_ar = "" + suraDTOArrayList.get(i + 1).getTitleAr();
                                    play_pos = 0;

                                    if (!UtilMethod.isStringNullOrBlank(title))
                                        fragmentQuranDetailBinding.title.setText("" + title);

                                    // Playing must wait for the asynchronous load, so the flag
                                    // makes the response handler call playAudio(play_pos) with
                                    // play_pos 0.
                                    callVerseAPI(true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Reached only while playing: marks the state idle before pausing so the next
                    // tap takes the start branch.
                    audioStatus = true;
                    player.pause();
                    fragmentQuranDetailBinding.play.setImageDrawable(cxt.getResources().getDrawable(R.drawable.play_icon1));
                }
            } catch (Exception e) {
                // Any failure here, such as a null player, is only logged and the tap has no
                // further effect.
                Log.v("Exception ", "==> " + e);
            }
        } else if (view == fragmentQuranDetailBinding.back) {
            getActivity().onBackPressed();
        }
    }

    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Tapping the open row closes it, tapping another opens that one: with row 3 open,
            // tapping 3 gives -1, tapping 5 gives 5.
            if (detail_pos == position) {
                detail_pos = -1;
            } else
                detail_pos = position;

            if (quranDetailAdapter != null)
                quranDetailAdapter.updateList(detail_pos);
        }
    };
    OnItemClickListener.OnItemClickCallback onItemClickCheckedCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Reloaded from storage on every tap so changes saved by other screens are not
            // overwritten with an older copy.
            verseCompareDTOArrayList = UtilMethod.getVerseCompareList(cxt, "verse_list");
            VerseDTO verseDTO = list.get(position);
            Log.v("List ", " " + verseCompareDTOArrayList);
            boolean flag = false;
            if(verseCompareDTOArrayList != null)
            {
                for(int i=0;i<verseCompareDTOArrayList.size();i++)
                {
                    VerseCompareDTO verseCompareDTO = verseCompareDTOArrayList.get(i);
                    Log.v("Hello Id ",verseCompareDTO.getId()+" "+verseDTO.getId());
                    // At most one stored entry per verse id is updated, because the loop breaks on
                    // the first match.
                    if(verseCompareDTO.getId() == verseDTO.getId())
                    {
                        // Unchecked entry becomes checked.
                        if(verseCompareDTO.getChecked() == 0)
                        {
                            verseCompareDTO.setChecked(1);
                            verseCompareDTOArrayList.set(i,verseCompareDTO);
                            flag = true;
                            break;
                        }else {
                            // Unchecking an entry with no favourite and no note removes it, so
                            // these toggles never leave an entry with all three flags at zero.
                            if(verseCompareDTO.getFav() == 0 && verseCompareDTO.getNotes() == 0)
                            {
                                verseCompareDTOArrayList.remove(i);
                                flag = true;
                                break;
                            }else {
                                verseCompareDTO.setChecked(0);
                                verseCompareDTOArrayList.set(i,verseCompareDTO);
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // No matching id, so a new entry is built with only checked set and the verse's
                // audio, size, sura ids and titles copied in.
                if(!flag)
                {
                    VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                    verseCompareDTO.setChecked(1);
                    verseCompareDTO.setAudio(verseDTO.getAudio());
                    verseCompareDTO.setFileSize(verseDTO.getFileSize());
                    verseCompareDTO.setSurahId(verseDTO.getSurahId());
                    verseCompareDTO.setId(verseDTO.getId());

                    VerseDTO.Surah surah = verseDTO.getSurah();
                    if(surah != null)
                    {
                        verseCompareDTO.setSura_title_ar(surah.getTitleAr());
                        verseCompareDTO.setSura_title(surah.getTitle());
                    }
                    // Stored index is one-based: row position 0 is saved as index 1.
                    verseCompareDTO.setIndex(position+1);
                    verseCompareDTO.setTitle(verseDTO.getTitle());
                    verseCompareDTO.setTitleAr(verseDTO.getTitleAr());
                    verseCompareDTOArrayList.add(verseCompareDTO);
                }
            }else {
                // Nothing stored yet: start a new list holding just this verse.
                Log.v("Hello","4");
                verseCompareDTOArrayList = new ArrayList<>();
                VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                verseCompareDTO.setChecked(1);
                verseCompareDTO.setAudio(verseDTO.getAudio());
                verseCompareDTO.setFileSize(verseDTO.getFileSize());
                verseCompareDTO.setSurahId(verseDTO.getSurahId());
                verseCompareDTO.setId(verseDTO.getId());

                VerseDTO.Surah surah = verseDTO.getSurah();
                if(surah != null)
                {
                    verseCompareDTO.setSura_title_ar(surah.getTitleAr());
                    verseCompareDTO.setSura_title(surah.getTitle());
                }
                verseCompareDTO.setIndex(position+1);
                verseCompareDTO.setTitle(verseDTO.getTitle());
                verseCompareDTO.setTitleAr(verseDTO.getTitleAr());
                verseCompareDTOArrayList.add(verseCompareDTO);
            }
            // Saved even when unchanged in length, since an in-place flag change must also be
            // persisted.
            UtilMethod.saveVerseCompareList(cxt,verseCompareDTOArrayList,"verse_list");

            // Closes any open detail row so the adapter redraws the list with the new state.
            if (quranDetailAdapter != null) {
                detail_pos = -1;
                quranDetailAdapter.updateList(detail_pos);
            }
        }
    };
    OnItemClickListener.OnItemClickCallback onItemClickFavouriteCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Same add, toggle or remove scheme as the checked callback, applied to the favourite
            // flag.
            verseCompareDTOArrayList = UtilMethod.getVerseCompareList(cxt, "verse_list");
            VerseDTO verseDTO = list.get(position);
            boolean flag = false;
            if(verseCompareDTOArrayList != null)
            {
                for(int i=0;i<verseCompareDTOArrayList.size();i++)
                {
                    VerseCompareDTO verseCompareDTO = verseCompareDTOArrayList.get(i);
                    if(verseCompareDTO.getId() == verseDTO.getId())
                    {
                        if(verseCompareDTO.getFav() == 0)
                        {
                            verseCompareDTO.setFav(1);
                            verseCompareDTOArrayList.set(i,verseCompareDTO);
                            flag = true;
                            break;
                        }else {
                            // Removing the favourite drops the entry only when it is neither
                            // checked nor has a note.
                            if(verseCompareDTO.getChecked() == 0 && verseCompareDTO.getNotes() == 0)
                            {
                                verseCompareDTOArrayList.remove(i);
                                flag = true;
                                break;
                            }else {
                                verseCompareDTO.setFav(0);
                                verseCompareDTOArrayList.set(i,verseCompareDTO);
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // New entries start as favourite only; the checked flag keeps its default from the
                // class.
                if(!flag)
                {
                    VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                    verseCompareDTO.setFav(1);
                    verseCompareDTO.setAudio(verseDTO.getAudio());
                    verseCompareDTO.setFileSize(verseDTO.getFileSize());
                    verseCompareDTO.setSurahId(verseDTO.getSurahId());
                    verseCompareDTO.setId(verseDTO.getId());
                    verseCompareDTO.setTitle(verseDTO.getTitle());
                    VerseDTO.Surah surah = verseDTO.getSurah();
                    if(surah != null)
                    {
                        verseCompareDTO.setSura_title_ar(surah.getTitleAr());
                        verseCompareDTO.setSura_title(surah.getTitle());
                    }
                    verseCompareDTO.setIndex(position+1);
                    verseCompareDTO.setTitleAr(verseDTO.getTitleAr());
                    verseCompareDTOArrayList.add(verseCompareDTO);
                }
            }else {
                verseCompareDTOArrayList = new ArrayList<>();
                VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                verseCompareDTO.setFav(1);
                verseCompareDTO.setAudio(verseDTO.getAudio());
                verseCompareDTO.setFileSize(verseDTO.getFileSize());
                verseCompareDTO.setSurahId(verseDTO.getSurahId());
                verseCompareDTO.setId(verseDTO.getId());

                VerseDTO.Surah surah = verseDTO.getSurah();
                if(surah != null)
                {
                    verseCompareDTO.setSura_title_ar(surah.getTitleAr());
                    verseCompareDTO.setSura_title(surah.getTitle());
                }
                verseCompareDTO.setIndex(position+1);
                verseCompareDTO.setTitle(verseDTO.getTitle());
                verseCompareDTO.setTitleAr(verseDTO.getTitleAr());
                verseCompareDTOArrayList.add(verseCompareDTO);
            }

            // Persists the updated compare list under the same "verse_list" key the checked
            // callback uses.
            UtilMethod.saveVerseCompareList(cxt,verseCompareDTOArrayList,"verse_list");

            if (quranDetailAdapter != null) {
                detail_pos = -1;
                quranDetailAdapter.updateList(detail_pos);
            }
        }
    };
    OnItemClickListener.OnItemClickCallback onItemClickNoteCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {

            // The detail row is closed before navigating, so it is shut when this fragment's list
            // is shown again.
            if (quranDetailAdapter != null) {
                detail_pos = -1;
                quranDetailAdapter.updateList(detail_pos);
            }
            VerseDTO contents = list.get(position);
            NoteFragment fragment = new NoteFragment();
            // The row index is handed over through a field as well as the verse itself in the
            // arguments.
            fragment.position = position;
            Bundle bun = new Bundle();
            bun.putString("title_ar", "" + list.get(position).getTitleAr());
            bun.putString("title", "" + list.get(position).getTitle());
            // The whole verse travels under "list", which requires VerseDTO to be Serializable.
            bun.putSerializable("list", contents);
            fragment.setArguments(bun);
            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.container, fragment);
            // Adding to the back stack lets back return here; replacing destroys this view, which
            // stops audio in onDestroyView and reloads verses when it is recreated.
            fr.addToBackStack(null);
            fr.commit();
        }
    };
    OnItemClickListener.OnItemClickCallback onItemClickShareCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            if (quranDetailAdapter != null) {
                detail_pos = -1;
                quranDetailAdapter.updateList(detail_pos);
            }
            // Only the two titles are passed to the share screen, not the verse object.
            Fragment fragment = new ShareFragment();
            Bundle bun = new Bundle();
            bun.putString("title_ar", "" + list.get(position).getTitleAr());
            bun.putString("title", "" + list.get(position).getTitle());
            fragment.setArguments(bun);
            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.container, fragment);
            fr.addToBackStack(null);
            fr.commit();
        }
    };
    OnItemClickListener.OnItemClickCallback onItemClickPlayCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            if (quranDetailAdapter != null) {
                detail_pos = -1;
                quranDetailAdapter.updateList(detail_pos);
            }

            // Without marking the state idle first, playAudio would take its pause branch and the
            // tapped verse would never start.
            if (!audioStatus) {
                audioStatus = true;
                player.pause();
            }
            playAudio(position);
        }
    };

    public void playAudio(int pos) {

        // Highlights the target row even when this call ends up only pausing.
        if (quranDetailAdapter != null)
            quranDetailAdapter.updatePlayList(pos);

        // Idle: start pos. Playing: the else branch pauses instead.
        if (audioStatus) {
            selected_pos = pos;

            // The icon switches to pause before preparing, and the null check below switches it
            // back if preparation fails.
            fragmentQuranDetailBinding.play.setImageDrawable(cxt.getResources().getDrawable(R.drawable.pause_icon1));

            // Audio comes from the verse's own address; pos must be a valid index into the current
            // list.
            audio = Uri.parse(list.get(pos).getAudio());

            // create an mediaPlayer object.
            if (player != null)
                player.release();
            player = MediaPlayer.create(cxt, audio);
            // null when the audio can't be prepared: nothing plays, and the next tap tries again
            if (player == null) {
                fragmentQuranDetailBinding.play.setImageDrawable(cxt.getResources().getDrawable(R.drawable.play_icon1));
                return;
            }

            // Marked playing only after a player exists, so a failed create leaves the state idle.
            audioStatus = false;
            // start the sound file.
            player.start();

            // Registered on this player only, so each new verse sets its own listener and a
            // released player's listener no longer fires.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // pos is the verse that just finished; the next one is pos + 1, e.g. finishing
                    // 6 of 7 verses gives 7, which is not below 7, so the next sura loads.
                    int position = pos;
                    position += 1;

                    // Idle again before the recursive call, so playAudio takes its start branch.
                    audioStatus = true;

                    // play the next verse, or move on to the next sura when this one is finished
                    if (position < list.size()) {
                        fragmentQuranDetailBinding.play.setImageDrawable(cxt.getResources().getDrawable(R.drawable.play_icon1));
                        playAudio(position);
                    } else {

                        ArrayList<SuraDTO> suraDTOArrayList = UtilMethod.getSuraList(cxt, "sura_list");
                        for (int i = 0; i < suraDTOArrayList.size(); i++) {
                            SuraDTO suraDTO = suraDTOArrayList.get(i);
                            if (id.equalsIgnoreCase("" + suraDTO.getId())) {
                                // After the final sura the chain stops and nothing else plays.
                                if (i + 1 < suraDTOArrayList.size()) {
                                    id = "" + suraDTOArrayList.get(i + 1).getId();
                                    title = "" + suraDTOArrayList.get(i + 1).getTitle();
                                    title_ar = "" + suraDTOArrayList.get(i + 1).getTitleAr();
                                    play_pos = 0;

                                    if (!UtilMethod.isStringNullOrBlank(title))
                                        fragmentQuranDetailBinding.title.setText("" + title);

                                    callVerseAPI(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Called while a verse plays, so this pauses it and leaves the player for reuse by the
            // next start.
            audioStatus = true;
            player.pause();
        }
    }

    // API for VERSE.....
    public void callVerseAPI(boolean playAfterLoad) {

        try {
            // Keyboard hiding is best-effort; any failure is ignored so the request still goes
            // out.
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // Without a network only a dialog is shown; no request is sent and list keeps its previous
        // contents.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(
                    getActivity(), "",
                    getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        // Runs when the request completes; everything it builds depends on the response, so
        // autoplay is chained from here.
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {

                try {
                    Log.v("REsponse ", " " + response);
                    // JSONTokener only checks the top-level type; a response that is not a JSON
                    // object is ignored without any message.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();

                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects the verses under "data"; a missing key throws and is logged
                        // below, leaving the old list on screen.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Type listType = new TypeToken<ArrayList<VerseDTO>>() {
                        }.getType();
                        list = gson.fromJson(jsonArray.toString(), listType);

                        LinearLayoutManager verseLayout = new LinearLayoutManager(cxt);
                        verseLayout.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmentQuranDetailBinding.verseList.setLayoutManager(verseLayout);

                        // A fresh adapter gets the current detail_pos and play_pos, so the open
                        // row and playing mark carry over between loads.
                        quranDetailAdapter = new QuranDetailAdapter(cxt, list, onItemClickCallback, onItemClickCheckedCallback, onItemClickFavouriteCallback, onItemClickNoteCallback, onItemClickPlayCallback, onItemClickShareCallback, detail_pos, play_pos);
                        fragmentQuranDetailBinding.verseList.setAdapter(quranDetailAdapter);

                        try {
                            // scroll_pos is not reset when moving to the next sura, so the new
                            // sura opens at the same index when it has that many verses.
                            if (scroll_pos < list.size())
                                fragmentQuranDetailBinding.verseList.scrollToPosition(scroll_pos);
                        } catch (Exception e) {
                        }

                        // Only the advance-to-next-sura paths pass true, and they set play_pos to
                        // 0 first.
                        if (playAfterLoad)
                            playAudio(play_pos);
                    }
                } catch (Exception e) {
                    // Parse or binding failures are logged and the screen keeps whatever it showed
                    // before.
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };

        // The server takes parameters as a list of name/value maps; here it holds exactly one.
        parameterList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> param = new HashMap<String, String>();
        // model must be non-null, since it is dereferenced here whenever a load runs.
        if (model.equalsIgnoreCase("sura"))
            param.put("name", "surah_id");
        else
            param.put("name", "juz_id");
        param.put("value", id);
        parameterList.add(param);

        // The POST carries the session token; onTaskCompleted above receives the response body as
        // a string.
        new SSVolleyApiTask(getActivity(),
                BASE_URL + "quran/verse",
                onTaskCompleted, parameterList, null, "" + appSession.getToken(), Request.Method.POST, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Both checks together mean a player was created here; releasing it stops audio when
            // the view goes away.
            if (audio != null && player != null) {
                player.pause();
                player.release();
                player = null;

                // Resets the state to idle so a recreated view starts with the play button working
                // from its first tap.
                audioStatus = true;
            }
        } catch (Exception e) {
            Log.v("Exception ", " " + e);
        }
    }
}
