package com.selsavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selsavia.R;
import com.selsavia.databinding.FragmentShareBinding;

/**
 * Shows a verse (arguments "title_ar" and "title": its Arabic text and translation) and shares
 * both as text through the chooser.
 */
public class ShareFragment extends Fragment implements View.OnClickListener {

    FragmentShareBinding fragmentShareBinding;
    String title_ar = "", title = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentShareBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_share, container, false);
        return fragmentShareBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            title_ar = bun.getString("title_ar", "");
            title = bun.getString("title", "");
        }
        fragmentShareBinding.tvTitleAr.setText(title_ar);
        fragmentShareBinding.tvTitle.setText(title);
        fragmentShareBinding.back.setOnClickListener(this);
        fragmentShareBinding.btnShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fragmentShareBinding.back) {
            getActivity().onBackPressed();
        } else if (v == fragmentShareBinding.btnShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, title_ar + "\n" + title);
            startActivity(Intent.createChooser(shareIntent, "Share Using"));
        }
    }
}
