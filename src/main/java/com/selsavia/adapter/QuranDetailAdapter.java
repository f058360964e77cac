/*
 * Lists verses in RecyclerView rows with their Arabic text and translation, plus checked, note and
 * favourite markers read from a stored compare list. Two selected positions drive the display: pos
 * marks the row whose option bar is shown with a slide animation, and play_pos marks the row
 * highlighted in grey. updateList and updatePlayList change these positions and rebind every row.
 * Each row wires six views (the row, checked, favourite, play, share and notes) to their own
 * callbacks with the bound position. The view type equals the position, so a holder is only reused
 * for the position it was created for.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemQuranDetailBinding;
import com.selsavia.dto.VerseCompareDTO;
import com.selsavia.dto.VerseDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;

import java.util.ArrayList;

public class QuranDetailAdapter extends RecyclerView.Adapter<QuranDetailAdapter.ViewHolder> {
    Context cxt;
    ArrayList<VerseDTO> list;
    LayoutInflater inflater;
    /**
     * Replaced on every bind by the list that UtilMethod.getVerseCompareList returns for the key
     * "verse_list".
     */
    ArrayList<VerseCompareDTO> compare_list = new ArrayList<>();
    ItemQuranDetailBinding itemQuranDetailBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback, onItemClickCheckedCallback, onItemClickFavouriteCallback, onItemClickNoteCallback, onItemClickPlayCallback, onItemClickShareCallback;
    /**
     * A value of -1 matches no row, so no option bar is shown or no row is highlighted.
     */
    int pos = -1, play_pos = -1;

    public QuranDetailAdapter(Context cxt, ArrayList<VerseDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback, OnItemClickListener.OnItemClickCallback onItemClickCheckedCallback, OnItemClickListener.OnItemClickCallback onItemClickFavouriteCallback, OnItemClickListener.OnItemClickCallback onItemClickNoteCallback, OnItemClickListener.OnItemClickCallback onItemClickPlayCallback, OnItemClickListener.OnItemClickCallback onItemClickShareCallback, int pos, int play_pos) {
        this.cxt = cxt;
        this.list = list;
        this.play_pos = play_pos;
        this.onItemClickCallback = onItemClickCallback;
        this.onItemClickCheckedCallback = onItemClickCheckedCallback;
        this.onItemClickFavouriteCallback = onItemClickFavouriteCallback;
        this.onItemClickNoteCallback = onItemClickNoteCallback;
        this.onItemClickPlayCallback = onItemClickPlayCallback;
        this.onItemClickShareCallback = onItemClickShareCallback;
        this.pos = pos;

        inflater = LayoutInflater.from(cxt);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the ViewHolder recovers this binding from the root view with
        // findBinding.
        itemQuranDetailBinding = DataBindingUtil.inflate(inflater, R.layout.item_quran_detail, parent, false);
        return new ViewHolder(itemQuranDetailBinding.getRoot());
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {
        itemQuranDetailBinding = holder.binding;

        if (!UtilMethod.isStringNullOrBlank(list.get(position).getTitleAr())) {
            itemQuranDetailBinding.tvDetailAr.setText("" + list.get(position).getTitleAr());
        }
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getTitle())) {
            itemQuranDetailBinding.tvDetailTranslate.setText("" + list.get(position).getTitle());
        } else {
            itemQuranDetailBinding.tvDetailTranslate.setText("");
            // The translation view is hidden when the translation is blank or null.
            itemQuranDetailBinding.tvDetailTranslate.setVisibility(View.GONE);

        }
        if (list.size() - 1 == position) {
            itemQuranDetailBinding.view.setVisibility(View.GONE);
        }
        // Each full rebind, such as the one after updateList, replays the 500 ms slide-in on the
        // selected row's option bar.
        if (pos == position) {
            itemQuranDetailBinding.optionLayout.setVisibility(View.VISIBLE);

            Animation animate = AnimationUtils.loadAnimation(cxt,
                    R.anim.left_to_right_anim);
            animate.setDuration(500);

            itemQuranDetailBinding.optionLayout.setAnimation(animate);
            itemQuranDetailBinding.optionLayout.animate();
            animate.start();
        } else {
            itemQuranDetailBinding.optionLayout.setVisibility(View.GONE);
        }

        boolean isCompareExists = false;
        // Read again for every row that is bound, so the markers reflect the stored list at bind
        // time rather than at construction.
        compare_list = UtilMethod.getVerseCompareList(cxt, "verse_list");
        VerseDTO verseDTO = list.get(position);
        if (compare_list != null) {
            for (int i = 0; i < compare_list.size(); i++) {
                VerseCompareDTO verseCompareDTO = compare_list.get(i);
                Log.v("Adapter ", verseCompareDTO.getId() + " " + verseDTO.getId());
                // The verse's boxed id is unboxed for the comparison; the first matching entry
                // decides the markers and ends the loop.
                if (verseDTO.getId().intValue() == verseCompareDTO.getId()) {


                    Log.v("Same Adapter ", verseCompareDTO.getId() + " " + verseDTO.getId());

                    // The purpose icon is set by each active flag in turn, so later flags override
                    // earlier ones: favourite over notes, notes over checked. With checked and
                    // notes both 1 and favourite 0, the check and note markers show, the icon is
                    // note1 and the favourite marker is hidden.
                    if (verseCompareDTO.getChecked() == 1) {
                        itemQuranDetailBinding.checkedLayout.setVisibility(View.VISIBLE);
                        itemQuranDetailBinding.purpose.setImageDrawable(cxt.getResources().getDrawable(R.drawable.check1));
                    } else {
                        itemQuranDetailBinding.checkedLayout.setVisibility(View.GONE);
                    }
                    if (verseCompareDTO.getNotes() == 1) {
                        itemQuranDetailBinding.noteLayout.setVisibility(View.VISIBLE);
                        itemQuranDetailBinding.purpose.setImageDrawable(cxt.getResources().getDrawable(R.drawable.note1));
                    } else {
                        itemQuranDetailBinding.noteLayout.setVisibility(View.GONE);
                    }
                    if (verseCompareDTO.getFav() == 1) {
                        itemQuranDetailBinding.favLayout.setVisibility(View.VISIBLE);
                        itemQuranDetailBinding.favLayout.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.blue_quran));
                        itemQuranDetailBinding.purpose.setImageDrawable(cxt.getResources().getDrawable(R.drawable.star1));
                    } else {
                        // On a matching entry with no flag set, the favourite marker stays visible
                        // with the grey background.
                        if (verseCompareDTO.getChecked() == 1 || verseCompareDTO.getNotes() == 1) {
                            itemQuranDetailBinding.favLayout.setVisibility(View.GONE);
                        } else {
                            itemQuranDetailBinding.favLayout.setVisibility(View.VISIBLE);
                            itemQuranDetailBinding.favLayout.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.gray_quran));
                        }
                    }
                    isCompareExists = true;
                    break;
                } else {
                    isCompareExists = false;
                }
            }
            // A verse with no matching entry gets the default look: only the grey favourite marker
            // and the menu icon.
            if (!isCompareExists) {
                itemQuranDetailBinding.favLayout.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.gray_quran));
                itemQuranDetailBinding.noteLayout.setVisibility(View.GONE);
                itemQuranDetailBinding.favLayout.setVisibility(View.VISIBLE);
                itemQuranDetailBinding.checkedLayout.setVisibility(View.GONE);
                itemQuranDetailBinding.purpose.setImageDrawable(cxt.getResources().getDrawable(R.drawable.menu_quran));
            }


        } else {
            // A null compare list gives every row the same default look as an unmatched verse.
            itemQuranDetailBinding.favLayout.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.gray_quran));
            itemQuranDetailBinding.noteLayout.setVisibility(View.GONE);
            itemQuranDetailBinding.favLayout.setVisibility(View.VISIBLE);
            itemQuranDetailBinding.checkedLayout.setVisibility(View.GONE);
            itemQuranDetailBinding.purpose.setImageDrawable(cxt.getResources().getDrawable(R.drawable.menu_quran));
        }


        // The playing row turns light grey and every other row is set back to white, so a rebound
        // holder does not keep the highlight.
        if (play_pos == position) {
            itemQuranDetailBinding.fullLayout.setBackgroundColor(cxt.getResources().getColor(R.color.light_grey));
        } else {
            itemQuranDetailBinding.fullLayout.setBackgroundColor(cxt.getResources().getColor(R.color.white));
        }


        // Each listener carries the position from this bind to its callback.
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
        itemQuranDetailBinding.checked.setOnClickListener(new OnItemClickListener(position, onItemClickCheckedCallback));
        itemQuranDetailBinding.favourite.setOnClickListener(new OnItemClickListener(position, onItemClickFavouriteCallback));
        itemQuranDetailBinding.play.setOnClickListener(new OnItemClickListener(position, onItemClickPlayCallback));
        itemQuranDetailBinding.share.setOnClickListener(new OnItemClickListener(position, onItemClickShareCallback));
        itemQuranDetailBinding.notes.setOnClickListener(new OnItemClickListener(position, onItemClickNoteCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemQuranDetailBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.findBinding(itemView);
        }
    }

    /**
     * Selects the row whose option bar is shown and rebinds every row, so the old selection closes
     * and the new one animates in; passing -1 closes them all.
     */
    public void updateList(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Marks the playing row and rebinds every row so that only this row is highlighted; passing -1
     * clears the highlight.
     */
    public void updatePlayList(int pos) {
        this.play_pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
