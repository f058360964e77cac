/*
 * Declares the fields for the views of the fragment_prayer layout and the static factories that
 * inflate or bind it. Most fields come in groups that share a prefix: a TextView, an ImageView and
 * a LinearLayout, such as fajr, fajrImg and fajrLayout. These sit beside single views like date,
 * islamDate, previous, next and back. The factories hand R.layout.fragment_prayer to
 * DataBindingUtil, which creates the binding class for the layout. That class finds all 39 views
 * and passes them to the protected constructor, which only stores them.
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public abstract class FragmentPrayerBinding extends ViewDataBinding {
    @NonNull
    public final TextView asr;
    @NonNull
    public final ImageView asrImg;
    @NonNull
    public final LinearLayout asrLayout;
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final LinearLayout dashboardLayout;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView dhuhr;
    @NonNull
    public final ImageView dhuhrImg;
    @NonNull
    public final LinearLayout dhuhrLayout;
    @NonNull
    public final TextView fajr;
    @NonNull
    public final ImageView fajrImg;
    @NonNull
    public final LinearLayout fajrLayout;
    @NonNull
    public final LinearLayout selsaviaTv;
    @NonNull
    public final TextView imsak;
    @NonNull
    public final ImageView imsakImg;
    @NonNull
    public final LinearLayout imsakLayout;
    @NonNull
    public final TextView isha;
    @NonNull
    public final ImageView ishaImg;
    @NonNull
    public final LinearLayout ishaLayout;
    @NonNull
    public final TextView islamDate;
    @NonNull
    public final TextView maghrib;
    @NonNull
    public final ImageView maghribImg;
    @NonNull
    public final LinearLayout maghribLayout;
    @NonNull
    public final TextView midnight;
    @NonNull
    public final ImageView midnightImg;
    @NonNull
    public final LinearLayout midnightLayout;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final LinearLayout newsLayout;
    @NonNull
    public final ImageView next;
    @NonNull
    public final ImageView previous;
    @NonNull
    public final LinearLayout quranLayout;
    @NonNull
    public final ImageView sunriseImg;
    @NonNull
    public final LinearLayout sunriseLayout;
    @NonNull
    public final TextView sunriseTime;
    @NonNull
    public final TextView sunset;
    @NonNull
    public final ImageView sunsetImg;
    @NonNull
    public final LinearLayout sunsetLayout;
    @NonNull
    public final TextView tvName;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view;
    /**
     * The 39 view parameters come in the same order as the field declarations, and
     * FragmentPrayerBindingImpl passes its slots in exactly this order. Adding or reordering a
     * parameter means updating that call as well.
     */
    protected FragmentPrayerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView asr, ImageView asrImg, LinearLayout asrLayout, LinearLayout back,
                LinearLayout dashboardLayout, TextView date, TextView dhuhr,
                ImageView dhuhrImg, LinearLayout dhuhrLayout, TextView fajr,
                ImageView fajrImg, LinearLayout fajrLayout, LinearLayout selsaviaTv, TextView imsak,
                ImageView imsakImg, LinearLayout imsakLayout, TextView isha,
                ImageView ishaImg, LinearLayout ishaLayout, TextView islamDate,
                TextView maghrib, ImageView maghribImg, LinearLayout maghribLayout,
                TextView midnight, ImageView midnightImg, LinearLayout midnightLayout,
                LinearLayout moreLayout, LinearLayout newsLayout, ImageView next,
                ImageView previous, LinearLayout quranLayout, ImageView sunriseImg,
                LinearLayout sunriseLayout, TextView sunriseTime, TextView sunset,
                ImageView sunsetImg, LinearLayout sunsetLayout, TextView tvName, View view
    ) {
        // Must come first, as Java requires; _localFieldCount goes to ViewDataBinding as the
        // number of observed fields, before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.asr = asr;
        this.asrImg = asrImg;
        this.asrLayout = asrLayout;
        this.back = back;
        this.dashboardLayout = dashboardLayout;
        this.date = date;
        this.dhuhr = dhuhr;
        this.dhuhrImg = dhuhrImg;
        this.dhuhrLayout = dhuhrLayout;
        this.fajr = fajr;
        this.fajrImg = fajrImg;
        this.fajrLayout = fajrLayout;
        this.selsaviaTv = selsaviaTv;
        this.imsak = imsak;
        this.imsakImg = imsakImg;
        this.imsakLayout = imsakLayout;
        this.isha = isha;
        this.ishaImg = ishaImg;
        this.ishaLayout = ishaLayout;
        this.islamDate = islamDate;
        this.maghrib = maghrib;
        this.maghribImg = maghribImg;
        this.maghribLayout = maghribLayout;
        this.midnight = midnight;
        this.midnightImg = midnightImg;
        this.midnightLayout = midnightLayout;
        this.moreLayout = moreLayout;
        this.newsLayout = newsLayout;
        this.next = next;
        this.previous = previous;
        this.quranLayout = quranLayout;
        this.sunriseImg = sunriseImg;
        this.sunriseLayout = sunriseLayout;
        this.sunriseTime = sunriseTime;
        this.sunset = sunset;
        this.sunsetImg = sunsetImg;
        this.sunsetLayout = sunsetLayout;
        this.tvName = tvName;
        this.view = view;
    }
    @NonNull
    public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If attachToRoot is true the inflated view is added to root; if false, root only supplies
        // layout parameters for the new root view.
        return (FragmentPrayerBinding)DataBindingUtil.<FragmentPrayerBinding>inflate(inflater, R.layout.fragment_prayer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout attributes are not
        // resolved against any container until the caller adds it.
        return (FragmentPrayerBinding)DataBindingUtil.<FragmentPrayerBinding>inflate(inflater, R.layout.fragment_prayer, null, false, bindingComponent);
    }
    public static FragmentPrayerBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPrayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view must be the root of a fragment_prayer layout; the layout id picks the binding class
        // created for it.
        return (FragmentPrayerBinding)bind(bindingComponent, view, R.layout.fragment_prayer);
    }
}
