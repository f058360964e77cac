/*
 * Gives direct access to the ten id-tagged views of fragment_barkelou: EditTexts amount,
 * donarName, donarEmail and donarMobile; LinearLayouts back, dollar5Layout, dollar10Layout,
 * dollar20Layout and dollarOtherLayout; and a Button donateNow. The static inflate overloads
 * narrow down to DataBindingUtil.inflate with R.layout.fragment_barkelou. The bind overloads go
 * through ViewDataBinding.bind with the same layout id, and both paths hand back the concrete
 * subclass, which sets every field once in the constructor.
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public abstract class FragmentBarkelouBinding extends ViewDataBinding {

  @NonNull
  public final EditText amount;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout dollar10Layout;

  @NonNull
  public final LinearLayout dollar20Layout;

  @NonNull
  public final LinearLayout dollar5Layout;

  @NonNull
  public final LinearLayout dollarOtherLayout;

  @NonNull
  public final EditText donarEmail;

  @NonNull
  public final EditText donarMobile;

  @NonNull
  public final EditText donarName;

  @NonNull
  public final Button donateNow;

  /**
   * Fields are final and set only here, so they keep the view instances found at mapping time for
   * the life of the binding. The argument order is alphabetical and must match the casts in the
   * subclass.
   */
  protected FragmentBarkelouBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText amount, LinearLayout back, LinearLayout dollar10Layout,
      LinearLayout dollar20Layout, LinearLayout dollar5Layout, LinearLayout dollarOtherLayout,
      EditText donarEmail, EditText donarMobile, EditText donarName, Button donateNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.back = back;
    this.dollar10Layout = dollar10Layout;
    this.dollar20Layout = dollar20Layout;
    this.dollar5Layout = dollar5Layout;
    this.dollarOtherLayout = dollarOtherLayout;
    this.donarEmail = donarEmail;
    this.donarMobile = donarMobile;
    this.donarName = donarName;
    this.donateNow = donateNow;
  }

  @NonNull
  public static FragmentBarkelouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so behaviour matches the four-argument overload with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarkelouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true, root becomes the parent of the inflated view; otherwise root only
    // shapes its layout parameters.
    return DataBindingUtil.<FragmentBarkelouBinding>inflate(inflater, R.layout.fragment_barkelou, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarkelouBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarkelouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached root view that the caller must
    // attach.
    return DataBindingUtil.<FragmentBarkelouBinding>inflate(inflater, R.layout.fragment_barkelou, null, false, component);
  }

  public static FragmentBarkelouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBarkelouBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a fragment_barkelou inflation, or no binding of this type
    // exists to cast.
    return (FragmentBarkelouBinding)bind(component, view, R.layout.fragment_barkelou);
  }
}
