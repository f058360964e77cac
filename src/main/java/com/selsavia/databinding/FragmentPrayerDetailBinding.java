/*
 * Declares the fields for the eight views of the fragment_prayer_detail layout and the static
 * factories that inflate or bind it; the views include a TextView header and a RecyclerView
 * ringtoneList. The factories hand the layout id to DataBindingUtil, which creates the binding
 * class for that layout. That class looks the views up and passes them to the protected
 * constructor, which only stores them. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;

public abstract class FragmentPrayerDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final LinearLayout cardView;
    @NonNull
    public final LinearLayout dashboardLayout;
    @NonNull
    public final LinearLayout selsaviaTv;
    @NonNull
    public final TextView header;
    @NonNull
    public final LinearLayout newsLayout;
    @NonNull
    public final LinearLayout quranLayout;
    @NonNull
    public final RecyclerView ringtoneList;
    /**
     * Views are stored in parameter order, which callers must follow exactly; _localFieldCount is
     * passed to ViewDataBinding as the number of observed fields.
     */
    protected FragmentPrayerDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout back, LinearLayout cardView, LinearLayout dashboardLayout,
                LinearLayout selsaviaTv, TextView header, LinearLayout newsLayout,
                LinearLayout quranLayout, RecyclerView ringtoneList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.cardView = cardView;
        this.dashboardLayout = dashboardLayout;
        this.selsaviaTv = selsaviaTv;
        this.header = header;
        this.newsLayout = newsLayout;
        this.quranLayout = quranLayout;
        this.ringtoneList = ringtoneList;
    }
    @NonNull
    public static FragmentPrayerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPrayerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only provides layout parameters for the inflated root;
        // with true the new view is also added to it.
        return (FragmentPrayerDetailBinding)DataBindingUtil.<FragmentPrayerDetailBinding>inflate(inflater, R.layout.fragment_prayer_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPrayerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPrayerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout attributes are not resolved until the caller
        // places the view in a container.
        return (FragmentPrayerDetailBinding)DataBindingUtil.<FragmentPrayerDetailBinding>inflate(inflater, R.layout.fragment_prayer_detail, null, false, bindingComponent);
    }
    public static FragmentPrayerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPrayerDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view must be the root of a fragment_prayer_detail layout; the layout id selects the
        // binding class made for it.
        return (FragmentPrayerDetailBinding)bind(bindingComponent, view, R.layout.fragment_prayer_detail);
    }
}
