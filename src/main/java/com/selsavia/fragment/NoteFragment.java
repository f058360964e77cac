/*
 * Edits the note attached to one verse and stores it in a locally saved list of VerseCompareDTO
 * entries under the "verse_list" key. On open, it reads the verse and an Arabic title from the
 * fragment arguments and prefills the editor from any stored entry with the same id whose notes
 * flag is 1. On confirm, it reloads the stored list, and then either updates the matching entry,
 * removes it, or appends a new one built from the verse. It then saves the list and pops the back
 * stack. The same entry also carries checked and fav flags, and those flags decide whether an
 * emptied note deletes the entry.
 */
package com.selsavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selsavia.R;
import com.selsavia.databinding.FragmentNoteBinding;
import com.selsavia.dto.VerseCompareDTO;
import com.selsavia.dto.VerseDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class NoteFragment extends Fragment implements View.OnClickListener, AppConstants {

    FragmentNoteBinding fragmentNoteBinding;
    Utilities utilities;
    Context cxt;
    Bundle bun;
    String title, title_ar, note_title;
    String id;
    /**
     * Holds an empty VerseDTO until the "list" argument replaces it, so dto is non-null even when
     * that argument is absent.
     */
    VerseDTO dto = new VerseDTO();
    /**
     * Set by the caller before display; it is stored 1-based as the entry index, so position 4
     * becomes index 5, and it defaults to 0, giving index 1.
     */
    public int position;
    ArrayList<VerseCompareDTO> verseCompareDTOArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentNoteBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_note, container, false);
        return fragmentNoteBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        bun = getArguments();
        // getArguments() must be non-null, because containsKey is called on it directly.
        if (bun.containsKey("title_ar")) {
            title_ar = bun.getString("title_ar");
        }
        if (!UtilMethod.isStringNullOrBlank(title_ar)) {
            fragmentNoteBinding.title.setText(title_ar + "");
        }
        if (bun.containsKey("list")) {
            dto = (VerseDTO) bun.getSerializable("list");
        }
        fragmentNoteBinding.llCheck.setOnClickListener(this);
        fragmentNoteBinding.back.setOnClickListener(this);
        setData();
    }

    /**
     * Pre-fills the editor with the note stored for this verse, if it has one.
     */
    public void setData() {
        // Reads the persisted list fresh rather than keeping a copy, so the prefill reflects
        // whatever other screens last saved.
        verseCompareDTOArrayList = UtilMethod.getVerseCompareList(cxt, "verse_list");
        if (verseCompareDTOArrayList != null) {
            for (int i = 0; i < verseCompareDTOArrayList.size(); i++) {
                VerseCompareDTO tempDto = verseCompareDTOArrayList.get(i);
                // Both the flag and the id must match: an entry for this verse with notes 0, such
                // as one kept only for checked or fav, leaves the editor blank.
                if (tempDto != null && tempDto.getNotes() == 1 && tempDto.getId() == dto.getId()) {
                    note_title = tempDto.getNotes_title();
                    fragmentNoteBinding.etNote.setText(note_title + "");
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fragmentNoteBinding.llCheck) {
            note_title = fragmentNoteBinding.etNote.getText().toString();
            // The list is reloaded at save time, so changes other screens made while this one was
            // open are merged, not overwritten.
            verseCompareDTOArrayList = UtilMethod.getVerseCompareList(cxt, "verse_list");
            if (verseCompareDTOArrayList != null) {
                boolean isInserted = false;
                for (int i = 0; i < verseCompareDTOArrayList.size(); i++) {
                    VerseCompareDTO tempDto = verseCompareDTOArrayList.get(i);
                    int verseDTOid = tempDto.getId();
                    // Only the first entry with this verse id is changed; the loop breaks right
                    // after, so removing at i cannot skip an entry still to be visited.
                    if (dto.getId() == verseDTOid) {
                        // The entry has no note yet: the text becomes its note, and an empty text
                        // just leaves it noteless and keeps the entry.
                        if (tempDto.getNotes() == 0) {
                            if (note_title.length() > 0) {
                                tempDto.setNotes(1);
                                tempDto.setNotes_title(note_title);
                            } else {
                                tempDto.setNotes(0);
                                tempDto.setNotes_title("");
                            }
                            verseCompareDTOArrayList.set(i, tempDto);
                        } else if (tempDto.getChecked() == 0 && tempDto.getFav() == 0) {
                            if (note_title.length() > 0) {
                                tempDto.setNotes(1);
                                tempDto.setNotes_title(note_title);
                                verseCompareDTOArrayList.set(i, tempDto);
                            } else {
                                verseCompareDTOArrayList.remove(i);
                            }
                        } else {
                            // The entry is still needed for its checked or fav flag, so an empty
                            // note only clears the note fields and keeps the entry.
                            if (note_title.length() > 0) {
                                tempDto.setNotes(1);
                                tempDto.setNotes_title(note_title);
                            } else {
                                tempDto.setNotes(0);
                                tempDto.setNotes_title("");
                            }
                            verseCompareDTOArrayList.set(i, tempDto);
                        }
                        isInserted = true;
                        break;
                    }
                }
                // When no entry matches, one is appended even for an empty note; it then has notes
                // 0 and carries the verse fields, including the surah titles when dto has a surah.
                if (!isInserted) {
                    VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                    if (note_title.length() > 0) {
                        verseCompareDTO.setNotes(1);
                        verseCompareDTO.setNotes_title(note_title);
                    } else {
                        verseCompareDTO.setNotes(0);
                        verseCompareDTO.setNotes_title("");
                    }
                    verseCompareDTO.setAudio(dto.getAudio());
                    verseCompareDTO.setFileSize(dto.getFileSize());
                    verseCompareDTO.setSurahId(dto.getSurahId());
                    verseCompareDTO.setId(dto.getId());
                    verseCompareDTO.setTitle(dto.getTitle());
                    VerseDTO.Surah surahObj = dto.getSurah();
                    if (surahObj != null) {
                        verseCompareDTO.setSura_title_ar(surahObj.getTitleAr());
                        verseCompareDTO.setSura_title(surahObj.getTitle());
                    }
                    verseCompareDTO.setIndex(position + 1);
                    verseCompareDTO.setTitleAr(dto.getTitleAr());
                    verseCompareDTOArrayList.add(verseCompareDTO);
                }
            } else {
                // With no stored list yet, a one-entry list is built from the verse exactly as in
                // the not-found case.
                verseCompareDTOArrayList = new ArrayList<VerseCompareDTO>();
                VerseCompareDTO verseCompareDTO = new VerseCompareDTO();
                if (note_title.length() > 0) {
                    verseCompareDTO.setNotes(1);
                    verseCompareDTO.setNotes_title(note_title);
                } else {
                    verseCompareDTO.setNotes(0);
                    verseCompareDTO.setNotes_title("");
                }
                verseCompareDTO.setAudio(dto.getAudio());
                verseCompareDTO.setFileSize(dto.getFileSize());
                verseCompareDTO.setSurahId(dto.getSurahId());
                verseCompareDTO.setId(dto.getId());
                VerseDTO.Surah surahObj = dto.getSurah();
                if (surahObj != null) {
                    verseCompareDTO.setSura_title_ar(surahObj.getTitleAr());
                    verseCompareDTO.setSura_title(surahObj.getTitle());
                }
                verseCompareDTO.setIndex(position + 1);
                verseCompareDTO.setTitle(dto.getTitle());
                verseCompareDTO.setTitleAr(dto.getTitleAr());
                verseCompareDTOArrayList.add(verseCompareDTO);
            }
            // Every path reaches here, so the list is always written back before the fragment
            // closes itself.
            UtilMethod.saveVerseCompareList(cxt, verseCompareDTOArrayList, "verse_list");
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Back discards the editor's text without saving.
        if (v == fragmentNoteBinding.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
