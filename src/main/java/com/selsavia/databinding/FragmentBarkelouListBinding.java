/*
 * Holds the nine id-tagged views of fragment_barkelou_list: an ImageView donation, a RecyclerView
 * donationList, and LinearLayouts back, cardView, layout, dashboardLayout, selsaviaTv, quranLayout
 * and newsLayout. Inflation and binding both go through DataBindingUtil or ViewDataBinding with
 * R.layout.fragment_barkelou_list. Those calls hand the view tree to the concrete subclass, which
 * resolves each view once and passes it to the protected constructor. Callers then use the final
 * fields directly.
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

public abstract class FragmentBarkelouListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout dashboardLayout;

  @NonNull
  public final ImageView donation;

  @NonNull
  public final RecyclerView donationList;

  @NonNull
  public final LinearLayout selsaviaTv;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout newsLayout;

  @NonNull
  public final LinearLayout quranLayout;

  /**
   * Arguments come in the field order used here. The subclass must pass its cast slots in exactly
   * this sequence, because several parameters share the LinearLayout type and a swap would not
   * fail at compile time.
   */
  protected FragmentBarkelouListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout back, LinearLayout cardView,
      LinearLayout dashboardLayout, ImageView donation, RecyclerView donationList,
      LinearLayout selsaviaTv, LinearLayout layout, LinearLayout newsLayout,
      LinearLayout quranLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cardView = cardView;
    this.dashboardLayout = dashboardLayout;
    this.donation = donation;
    this.donationList = donationList;
    this.selsaviaTv = selsaviaTv;
    this.layout = layout;
    this.newsLayout = newsLayout;
    this.quranLayout = quranLayout;
  }

  @NonNull
  public static FragmentBarkelouListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so this and the four-argument overload give the same
    // binding when no custom component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarkelouListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot true adds the view to root; with false, root only supplies layout parameters.
    return DataBindingUtil.<FragmentBarkelouListBinding>inflate(inflater, R.layout.fragment_barkelou_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarkelouListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarkelouListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller receives a detached root and must attach it.
    return DataBindingUtil.<FragmentBarkelouListBinding>inflate(inflater, R.layout.fragment_barkelou_list, null, false, component);
  }

  public static FragmentBarkelouListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBarkelouListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Valid only for the root view of a fragment_barkelou_list inflation; the result is cast to
    // this type.
    return (FragmentBarkelouListBinding)bind(component, view, R.layout.fragment_barkelou_list);
  }
}
