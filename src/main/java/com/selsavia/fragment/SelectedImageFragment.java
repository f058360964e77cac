/*
 * Shows one image, loaded with Glide from the "image" argument, with a back control that pops the
 * fragment back stack.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.selsavia.R;
import com.selsavia.adapter.ImageAdapter;
import com.selsavia.databinding.FragmentSelectedImageBinding;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.Utilities;

public class SelectedImageFragment extends Fragment implements View.OnClickListener,AppConstants {

    Utilities utilities;
    Context cxt;
    Bundle bun;
    LinearLayoutManager linearLayoutManager;
    ImageAdapter imageAdapter;

    FragmentSelectedImageBinding selectedImageBinding;
    /**
     * Of these, only image is set in this code; it stays null when the arguments lack "image".
     */
    String id,image,title,title_ar;

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState)
    {
        selectedImageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_selected_image, container, false);
        return selectedImageBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);

        //Get Arguments
        bun = getArguments();
        // Arguments must be set before this runs, because containsKey is called on them with no
        // null check.
        if (bun.containsKey("image"))
        {

            image = bun.getString("image");
        }

        Glide.with(cxt).load(image).into(selectedImageBinding.ivSelected);
        // llCheck is given this listener, but onClick reacts only to back, so a tap on llCheck has
        // no effect.
        selectedImageBinding.llCheck.setOnClickListener(this);
        selectedImageBinding.back.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v == selectedImageBinding.back)
            getActivity().getSupportFragmentManager().popBackStack();
    }
}
