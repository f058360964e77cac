/*
 * Exposes the eight id-tagged views of fragment_add_user as final fields: the back LinearLayout,
 * an EditText etTitle, TextViews for etDate, etTime, etLocation and etUser, an ImageView
 * notification and a Button btnSub. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_add_user, and each bind overload ends in ViewDataBinding.bind with the same
 * id. The concrete subclass produced there is what actually fills the fields.
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public abstract class FragmentAddUserBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final Button btnSub;

  @NonNull
  public final TextView etDate;

  @NonNull
  public final TextView etLocation;

  @NonNull
  public final TextView etTime;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TextView etUser;

  @NonNull
  public final ImageView notification;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass maps its slot array
   * onto this order, so any change here needs the same change in its list of casts.
   */
  protected FragmentAddUserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout back, Button btnSub, TextView etDate,
      TextView etLocation, TextView etTime, EditText etTitle, TextView etUser,
      ImageView notification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnSub = btnSub;
    this.etDate = etDate;
    this.etLocation = etLocation;
    this.etTime = etTime;
    this.etTitle = etTitle;
    this.etUser = etUser;
    this.notification = notification;
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that both overloads produce the same kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated view is added to root. Otherwise root only contributes
    // layout parameters.
    return DataBindingUtil.<FragmentAddUserBinding>inflate(inflater, R.layout.fragment_add_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view gets no layout parameters from a container until the
    // caller adds it.
    return DataBindingUtil.<FragmentAddUserBinding>inflate(inflater, R.layout.fragment_add_user, null, false, component);
  }

  public static FragmentAddUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddUserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Works only on a view that is the root of a fragment_add_user inflation. The result is cast
    // to this abstract type.
    return (FragmentAddUserBinding)bind(component, view, R.layout.fragment_add_user);
  }
}
