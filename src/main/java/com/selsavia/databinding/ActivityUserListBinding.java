/*
 * Holds typed references to the four id-tagged views of the activity_user_list layout: a
 * LinearLayout back, an EditText etSearch, an ImageView ivRight and a RecyclerView userList. Every
 * inflate and bind factory ends in DataBindingUtil or ViewDataBinding with
 * R.layout.activity_user_list. That call builds the concrete subclass, which fills these fields
 * through the protected constructor, so callers read the fields instead of looking views up by id.
 */
package com.selsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;

public abstract class ActivityUserListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView userList;

  /**
   * Views arrive already cast by the subclass, taken from its slot array. _localFieldCount is
   * handed unchanged to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ActivityUserListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout back, EditText etSearch, ImageView ivRight,
      RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.etSearch = etSearch;
    this.ivRight = ivRight;
    this.userList = userList;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so that callers without a custom component take
    // the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated view.
    return DataBindingUtil.<ActivityUserListBinding>inflate(inflater, R.layout.activity_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return DataBindingUtil.<ActivityUserListBinding>inflate(inflater, R.layout.activity_user_list, null, false, component);
  }

  public static ActivityUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated activity_user_list layout, because the cast depends
    // on the binding built for that layout id.
    return (ActivityUserListBinding)bind(component, view, R.layout.activity_user_list);
  }
}
