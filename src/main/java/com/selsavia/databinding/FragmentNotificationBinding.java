/*
 * Declares the fields that hold the views of the fragment_notification layout and the static
 * factories that create or attach a binding for it. The inflate and bind methods hand the layout
 * id to DataBindingUtil, which builds the concrete binding class for that layout. That class looks
 * up each view and passes it to the protected constructor, which only stores it. Overloads without
 * a DataBindingComponent fill in DataBindingUtil.getDefaultComponent().
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;

public abstract class FragmentNotificationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final LinearLayout cardView;
    @NonNull
    public final LinearLayout dashboardLayout;
    @NonNull
    public final ImageView donation;
    @NonNull
    public final LinearLayout selsaviaTv;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final LinearLayout newsLayout;
    @NonNull
    public final LinearLayout quranLayout;
    @NonNull
    public final RecyclerView rvNotificationList;
    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observed fields it must
     * track. The view arguments are stored as given, in this parameter order, which callers must
     * match exactly.
     */
    protected FragmentNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout back, LinearLayout cardView, LinearLayout dashboardLayout,
                ImageView donation, LinearLayout selsaviaTv, LinearLayout layout, LinearLayout moreLayout,
                LinearLayout newsLayout, LinearLayout quranLayout, RecyclerView rvNotificationList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.cardView = cardView;
        this.dashboardLayout = dashboardLayout;
        this.donation = donation;
        this.selsaviaTv = selsaviaTv;
        this.layout = layout;
        this.moreLayout = moreLayout;
        this.newsLayout = newsLayout;
        this.quranLayout = quranLayout;
        this.rvNotificationList = rvNotificationList;
    }
    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; with false, root is used only to
        // supply layout parameters for the inflated root view.
        return (FragmentNotificationBinding)DataBindingUtil.<FragmentNotificationBinding>inflate(inflater, R.layout.fragment_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the inflated root's layout attributes are not resolved against any
        // container until the caller adds the view somewhere.
        return (FragmentNotificationBinding)DataBindingUtil.<FragmentNotificationBinding>inflate(inflater, R.layout.fragment_notification, null, false, bindingComponent);
    }
    public static FragmentNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a fragment_notification layout; the layout id selects which
        // binding class the library creates for it.
        return (FragmentNotificationBinding)bind(bindingComponent, view, R.layout.fragment_notification);
    }
}
